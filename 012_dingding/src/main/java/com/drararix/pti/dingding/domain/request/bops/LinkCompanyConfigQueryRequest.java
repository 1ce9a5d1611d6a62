/*
 * Query input adding link company id and name, sync direction, outbound and inbound addresses and
 * app type to AbstractQuery.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class LinkCompanyConfigQueryRequest extends AbstractQuery {

    @ApiModelProperty("link公司id")
    private String linkCid;
    @ApiModelProperty("link公司名")
    private String linkCname;
    @ApiModelProperty("同步方向")
    private String syncDirection;
    @ApiModelProperty("出口请求地址")
    private String addressOut;
    @ApiModelProperty("入口请求地址")
    private String addressIn;
    @ApiModelProperty("应用类型")
    private String typeEnum;
}
