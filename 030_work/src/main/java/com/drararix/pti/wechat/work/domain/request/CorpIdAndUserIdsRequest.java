/*
 * Carries a corpId and the userIds to act on within that corp, checked only when Bean Validation
 * runs.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@ApiModel(description = "通用request")
@Data
public class CorpIdAndUserIdsRequest extends AbstractQuery {

    @NotNull
    @ApiModelProperty("corpId")
    private String corpId;

    /**
     * A null or empty list fails validation, so callers always send at least one userId.
     */
    @NotEmpty
    @ApiModelProperty("userIds")
    private List<String> userIds;
}
