/*
 * Holds the values sent when registering a device. Lombok generates the accessors and the no-arg
 * and all-args constructors. Protocol type, zone and threshold start from field defaults unless a
 * constructor overwrites them.
 */
package com.drararix.pti.device.platform.hik.isc.params;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class IscAddDeviceParam {

    /**
     * 设备编号
     */
    private String deviceId;
    /**
     * 设备密钥
     */
    private String deviceSecretKey;
    /**
     * 设备名称
     */
    private String devName;
    /**
     * 设备方向
     */
    private String doorDirection;
    /**
     * 协议类型，默认：isup5_reg
     */
    private String treatyType = "isup5_reg";

    /**
     * 区域类型，默认：104
     */
    private Integer netZoneId = 104;

    /**
     * 设备描述
     */
    private String description;

    /**
     * 门禁阈值 默认：85
     */
    private Integer threshold = 85;

    /**
     * The device number is used as both ID and name. Description stays null, and the three
     * defaulted fields keep their initial values.
     */
    public IscAddDeviceParam(String devNo, String deviceSecretKey, String doorDirection) {
        this.deviceId = devNo;
        this.devName = devNo;
        this.deviceSecretKey = deviceSecretKey;
        this.doorDirection = doorDirection;
    }
}
