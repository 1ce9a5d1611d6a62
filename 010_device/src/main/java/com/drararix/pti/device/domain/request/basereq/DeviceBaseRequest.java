/*
 * Request body holding a device's protocol type and serial number; bean validation rejects either
 * one when it is null, empty or only whitespace, and Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package com.drararix.pti.device.domain.request.basereq;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel(value = "设备基础请求实体")
public class DeviceBaseRequest extends AbstractBase {
    /**
     * 协议类型
     */
    @ApiModelProperty(value = "协议类型")
    @NotBlank(message = "协议类型 不能为空")
    private String amType;
    /**
     * 设备序列号
     */
    @ApiModelProperty(value = "设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;
}
