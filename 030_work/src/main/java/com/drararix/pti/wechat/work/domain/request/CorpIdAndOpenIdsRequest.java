/*
 * Pairs one corpId with a batch of openIds. The constraints below only take effect where a caller
 * runs Bean Validation, such as a @Valid parameter.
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
public class CorpIdAndOpenIdsRequest extends AbstractQuery {

    @NotNull
    @ApiModelProperty("corpId")
    private String corpId;

    @NotEmpty
    @ApiModelProperty("openIds")
    private List<String> openIds;
}
