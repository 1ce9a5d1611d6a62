/*
 * Carries one company's details for the standalone edition: its id, name, code, and the
 * implementation account with its password. Lombok @Data supplies the accessors, equals, hashCode
 * and toString.
 */
package com.drararix.pti.wechat.work.domain.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 *@Description 企业微信独立版公司提供接口
 */
@ApiModel("企业微信独立版公司提供接口")
@Data
public class CompanyIndependentResponse {

    @ApiModelProperty("公司cid")
    private Long independentCid;

    @ApiModelProperty("公司名称")
    private String companyName;

    @ApiModelProperty("公司编码")
    private String companyCode;

    @ApiModelProperty("实施账号")
    private String adminAccount;

    @ApiModelProperty("账号密码")
    private String adminPassword;
}
