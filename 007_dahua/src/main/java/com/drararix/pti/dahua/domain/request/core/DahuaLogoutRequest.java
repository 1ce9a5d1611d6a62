/*
 * Request body for logout that names the device by serial number. Unlike login it carries no
 * credentials, and a blank serial number fails validation.
 */
package com.drararix.pti.dahua.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel(value = "大华登出请求")
public class DahuaLogoutRequest extends AbstractBase {
    @ApiModelProperty(value = "设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;
}
