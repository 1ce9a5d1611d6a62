/*
 * Input for installing an application: its suite id and the URL to redirect to after authorization
 * succeeds; both are marked required only in the Swagger model, with no validation annotations.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @ClassName ApplicationInstallRequest
 * @Description 应用安装请求
 **/
@Data
@ApiModel("应用安装请求")
public class ApplicationInstallRequest extends AbstractBase {

    @ApiModelProperty(value = "应用在企业微信中的id", required = true)
    private String suitId;

    @ApiModelProperty(value = "应用授权成功后跳转的url", required = true)
    private String redirectUrl;
}
