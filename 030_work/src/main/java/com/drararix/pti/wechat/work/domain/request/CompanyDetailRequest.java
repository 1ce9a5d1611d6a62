/*
 * Identifies a company for a detail lookup by pairing an application suiteId with a corpId;
 * neither field has validation, so either may be null.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 获取企业详情的request
 */
@ApiModel(description = "获取企业详情request")
@Data
public class CompanyDetailRequest extends AbstractBase {

    @ApiModelProperty("应用id")
    private String suiteId;

    @ApiModelProperty("企业id")
    private String corpId;

}
