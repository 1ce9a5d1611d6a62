/*
 * Query object that pairs a corpId with a providerSecret. It extends AbstractQuery, and Lombok's
 * @Data generates its accessors.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
@ApiModel(description = "通用request")
public class WxNewAccessTokenRequest extends AbstractQuery {
    @ApiModelProperty(value = "corpId")
    private String corpId;
    @ApiModelProperty(value = "providerSecret")
    private String providerSecret;
}
