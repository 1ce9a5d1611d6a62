/*
 * Row type for one linked company.
 */
package com.drararix.pti.dingding.domain;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.ToString;

/**
 * Lombok generates accessors, equals, hashCode; the company list endpoint pages these.
 */
@Data
@ToString
public class LinkCompanyDTO {

    @ApiModelProperty("钉钉中的corpId")
    private String linkCid;

    @ApiModelProperty("公司名")
    private String linkCname;

    /**
     * Internal company id, paired with DingTalk's linkCid.
     */
    @ApiModelProperty("公司的cid")
    private Long cid;

    @ApiModelProperty("公司是否有效")
    private Integer valid;
}
