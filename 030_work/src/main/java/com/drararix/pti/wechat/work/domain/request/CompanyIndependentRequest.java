/*
 * Plain Lombok data holder for a company name and code; unlike the other requests here, it extends
 * no base class.
 */
package com.drararix.pti.wechat.work.domain.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 企业微信独立版公司提供接口
 */
@ApiModel(description = "企业微信独立版公司提供接口")
@Data
public class CompanyIndependentRequest {

    @ApiModelProperty("公司名称")
    private String companyName;

    @ApiModelProperty("公司编码")
    private String companyCode;

}
