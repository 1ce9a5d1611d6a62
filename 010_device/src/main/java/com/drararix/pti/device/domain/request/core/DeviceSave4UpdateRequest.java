/*
 * Carries the values used to update a device. amType, devNo, devName and timeDeviceBid must all be
 * non-blank, while amTag, the free-text deviceInfoExt and a map of custom fields are optional.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@ApiModel("设备更新请求")
@Data
public class DeviceSave4UpdateRequest extends AbstractBase {

    @ApiModelProperty("设备协议")
    @NotBlank(message = "设备协议不能为空")
    private String amType;

    @ApiModelProperty("设备子协议类型标签")
    private String amTag;

    @ApiModelProperty("devNo")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    @ApiModelProperty("设备名称")
    @NotBlank(message = "设备名称不能为空")
    private String devName;

    @NotBlank(message = "time-device 对应的设备BID不能为空")
    @ApiModelProperty("time-device 对应的设备BID")
    private String timeDeviceBid;

    @ApiModelProperty("设备信息，可将验证码，硬件信息等类的数据放入")
    private String deviceInfoExt;

    /**
     * The map takes arbitrary keys and Object values, and nothing checks them, so consumers must
     * check types before casting.
     */
    @ApiModelProperty("自定义字段扩展信息")
    private Map<String, Object> machineCustomData;

}
