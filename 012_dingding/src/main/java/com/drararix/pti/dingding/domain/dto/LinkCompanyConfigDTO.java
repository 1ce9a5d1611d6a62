/*
 * Serializable view of one company's link config.
 */
package com.drararix.pti.dingding.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@ApiModel("LinkCompanyConfig详情DTO")
@Data
@ToString
public class LinkCompanyConfigDTO implements Serializable {
    /**
     * A fixed id keeps the serialized form compatible across rebuilds; change it only to break
     * compatibility on purpose.
     */
    private static final long serialVersionUID = 2228204264630526706L;

    @ApiModelProperty("喔趣公司Id")
    private Long cid;

    @ApiModelProperty("link公司id")
    private String linkCid;

    @ApiModelProperty("link公司名")
    private String linkCname;

    /**
     * The sync direction and the app type in typeEnum are held as free strings, so no allowed
     * values are enforced here.
     */
    @ApiModelProperty("同步方向")
    private String syncDirection;

    @ApiModelProperty("出口请求地址")
    private String addressOut;

    @ApiModelProperty("入口请求地址")
    private String addressIn;

    @ApiModelProperty("应用类型")
    private String typeEnum;

}
