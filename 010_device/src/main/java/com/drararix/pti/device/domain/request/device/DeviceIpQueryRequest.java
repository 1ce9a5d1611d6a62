/*
 * Request carrying a device protocol and login IP, used to look a device up by its IP address.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@ApiModel("设备通过IP查询请求实体")
@Data
public class DeviceIpQueryRequest extends AbstractQuery {

    @ApiModelProperty("设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;

    @ApiModelProperty("设备登陆IP")
    @NotBlank(message = "设备登陆IP 不能为空")
    private String ipAddress;
}
