/*
 * Request that reports a device's online state, identifying the device by protocol and serial
 * number. Only those two are required; the login time, logout time and last IP may be null.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;

@ApiModel("设备在线状态请求实体")
@Data
public class DeviceOnlineStatusRequest extends AbstractBase {

    @ApiModelProperty("设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;

    @ApiModelProperty("设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;

    /**
     * For this boolean field, Lombok generates the accessors isOnline() and setOnline(). It stays
     * false (offline) unless it is set.
     */
    @ApiModelProperty("设备在线状态")
    private boolean isOnline = false;

    @ApiModelProperty("最后登陆时间")
    private LocalDateTime gmtLogin;

    @ApiModelProperty("登出时间")
    private LocalDateTime gmtLogout;

    @ApiModelProperty("最后访问ip")
    private String lastConnIp;
}
