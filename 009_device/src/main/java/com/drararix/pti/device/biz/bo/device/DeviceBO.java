/*
 * Carries one device's protocol type, name, serial number and matching time-device BID, each
 * checked as non-blank when bean validation runs. It also holds an optional token, extension text,
 * custom data map and source marker.
 */
package com.drararix.pti.device.biz.bo.device;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.commons.lang.Argument;
import com.drararix.time.device.cons.device.DeviceSourceFrom;
import lombok.Data;

import java.util.Map;

import javax.validation.constraints.NotBlank;

@Data
public class DeviceBO extends AbstractBase {

    private String bid;

    @NotBlank(message = "协议类型不能为空")
    private String amType;

    private String amTag;

    @NotBlank(message = "设备名称不能为空")
    private String devName;

    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    private String token;

    @NotBlank(message = "time-device 对应的设备BID不能为空")
    private String timeDeviceBid;

    private String deviceInfoExt;

    private Map<String, Object> machineCustomData;


    /**
     * @see DeviceSourceFrom
     */
    private String sourceFrom;


    /**
     * 是否是用户导入的
     */
    public boolean isImport() {
        // A null or blank source returns false without parsing. Any other value must exactly match
        // a DeviceSourceFrom constant name, or valueOf throws IllegalArgumentException.
        return Argument.isNotBlank(sourceFrom) && DeviceSourceFrom.valueOf(sourceFrom) == DeviceSourceFrom.USER_IMPORT;
    }
}
