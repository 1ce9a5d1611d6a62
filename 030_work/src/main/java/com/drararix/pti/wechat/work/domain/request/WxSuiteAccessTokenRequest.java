/*
 * Query object holding a single suiteId, with accessors from Lombok's @Data and any further fields
 * inherited from AbstractQuery.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
@ApiModel(description = "通用request")
public class WxSuiteAccessTokenRequest extends AbstractQuery {

    @ApiModelProperty(value = "suiteId")
    private String suiteId;
}
