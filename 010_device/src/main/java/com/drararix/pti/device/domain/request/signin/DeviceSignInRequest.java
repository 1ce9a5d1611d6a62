/*
 * Sign-in request a device sends, identified by protocol, serial number and employee number.
 * Validation requires every field except signInType. The sign-in time is parsed from a fixed text
 * pattern.
 */
package com.drararix.pti.device.domain.request.signin;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 打卡请求
 */
@Data
@ApiModel(value = "设备打卡请求实体")
public class DeviceSignInRequest extends AbstractBase {

    @ApiModelProperty(value = "设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;

    @ApiModelProperty(value = "设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;

    /**
     * Required here, unlike in the custom request, because no eid is carried.
     */
    @ApiModelProperty(value = "设备员工工号")
    @NotBlank(message = "设备员工工号 不能为空")
    private String empNo;

    /**
     * Must be present after parsing; a missing or unparsable value fails.
     */
    @ApiModelProperty(value = "打卡时间")
    @NotNull(message = "打卡时间 不能为空")
    @JsonFormat(pattern= "yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private LocalDateTime signInTime;

    @ApiModelProperty(value = "打卡方式",notes = "微服务调用可使用 pti-device-common 中的 MachineVerifyEnum 枚举,不传默认为机器打卡")
    private String signInType;

}
