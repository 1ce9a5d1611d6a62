/*
 * Carries a device name for one device, picked out by protocol type, protocol tag and serial
 * number. It has the same fields as RegisterRequest except the extension map.
 */
package com.drararix.pti.device.callback.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The generated all-args constructor takes amType, amTag, devNo and devName, in field declaration
 * order.
 */
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("设备注册请求实体")
@Data
public class UpdateRequest {

    /**
     * 请求协议
     */
    @ApiModelProperty(value = "协议")
    private String amType;
    /**
     * 请求协议标识
     */
    @ApiModelProperty(value = "协议标识")
    private String amTag;
    /**
     * 设备序列号
     */
    @ApiModelProperty(value = "设备序列号")
    private String devNo;
    /**
     * 设备名称
     */
    @ApiModelProperty(value = "设备名称")
    private String devName;
}
