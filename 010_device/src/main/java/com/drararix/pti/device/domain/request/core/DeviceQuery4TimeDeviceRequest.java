/*
 * Looks up a device by its time-device BID, which is the only field.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * @description: 设备给time-device的查询查询请求
 **/
@ApiModel("设备给time-device的查询查询请求")
@Data
public class DeviceQuery4TimeDeviceRequest extends AbstractBase {

    @ApiModelProperty("timeDeviceBid")
    @NotBlank(message = "timeDeviceBid 不能为空")
    private String timeDeviceBid;
}
