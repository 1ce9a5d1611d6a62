/*
 * Holds the cids whose corpIds are wanted; with no validation constraints, the list may arrive
 * null or empty.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel(description = "通用request")
@Data
public class CorpIdListByCidSRequest extends AbstractQuery {
    @ApiModelProperty("cids")
    private List<Long> cids;
}
