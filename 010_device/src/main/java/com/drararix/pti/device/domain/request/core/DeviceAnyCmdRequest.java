/*
 * Carries an arbitrary command for one device, identified by protocol type and serial number.
 * Lombok's @Data generates the accessors, and bean validation rejects the request when any of the
 * three fields is null or blank.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@ApiModel("创建指令")
@Data
public class DeviceAnyCmdRequest extends AbstractBase {

    @ApiModelProperty("设备品牌1")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("devNo")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    @ApiModelProperty("cmd")
    @NotBlank(message = "指令不能为空")
    private String cmd;

}
