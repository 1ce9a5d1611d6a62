/*
 * Pairs a corpId with a batch of openUserIds, validated only when a caller triggers Bean
 * Validation.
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
public class CorpIdAndOpenUserIdsRequest extends AbstractQuery {

    @NotNull
    @ApiModelProperty("corpId")
    private String corpId;

    @NotEmpty
    @ApiModelProperty("openUserIds")
    private List<String> openUserIds;
}
