/*
 * Sign-in request built in code rather than parsed from a device payload. Unlike
 * DeviceSignInRequest, it needs an eid and leaves empNo optional. Its all-args constructor also
 * fills the inherited cid.
 */
package com.drararix.pti.device.domain.request.signin;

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
public class DeviceSignInCustomRequest extends AbstractBase {

    @ApiModelProperty(value = "设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;

    @ApiModelProperty(value = "设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;

    /**
     * Required here, unlike in DeviceSignInRequest.
     */
    @ApiModelProperty(value = "eid")
    @NotNull(message = "eid 不能为空")
    private Integer eid;

    /**
     * Optional; callers identify the employee by eid.
     */
    @ApiModelProperty(value = "设备员工工号")
    private String empNo;

    /**
     * Has no JsonFormat, so a JSON time uses the mapper's default LocalDateTime format.
     */
    @ApiModelProperty(value = "打卡时间")
    @NotNull(message = "打卡时间 不能为空")
    private LocalDateTime signInTime;

    @ApiModelProperty(value = "打卡方式",notes = "微服务调用可使用 pti-device-common 中的 MachineVerifyEnum 枚举,不传默认为机器打卡")
    private String signInType;


    /**
     * Arguments are stored as given, with no checks; validation runs only if a validator is
     * applied later.
     */
    public DeviceSignInCustomRequest(Long cid, String amType, String devNo, Integer eid, String empNo, LocalDateTime signInTime, String signInType) {
        // cid belongs to AbstractBase, so it is set through the inherited setter.
        setCid(cid);
        this.amType = amType;
        this.devNo = devNo;
        this.eid = eid;
        this.empNo = empNo;
        this.signInTime = signInTime;
        this.signInType = signInType;
    }

    /**
     * Declaring the seven-argument constructor removes the implicit no-arg one, so this restores
     * it for frameworks that create an empty instance.
     */
    public DeviceSignInCustomRequest() {
    }
}
