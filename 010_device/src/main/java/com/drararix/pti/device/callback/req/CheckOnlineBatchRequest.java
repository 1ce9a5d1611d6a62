/*
 * Carries a batch online-status query made of a protocol type, a protocol tag and a list of device
 * serial numbers. Lombok generates the accessors and both constructors.
 */
package com.drararix.pti.device.callback.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * The all-args constructor takes its arguments in field order: amType, amTag, devNos.
 */
@ApiModel("设备注册请求实体")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CheckOnlineBatchRequest {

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
    private List<String> devNos;

}
