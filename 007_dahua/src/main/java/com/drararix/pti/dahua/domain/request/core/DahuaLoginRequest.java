/*
 * Request body for login and re-login. It carries the device serial number plus the user name and
 * password used to sign in, and validation rejects any of the three when blank.
 */
package com.drararix.pti.dahua.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel(value = "大华登陆请求")
public class DahuaLoginRequest extends AbstractBase {
    @ApiModelProperty(value = "设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;
    @ApiModelProperty(value = "用户名")
    @NotBlank(message = "用户名 不能为空")
    private String userName;
    @ApiModelProperty(value = "密码")
    @NotBlank(message = "密码 不能为空")
    private String pwd;
}
