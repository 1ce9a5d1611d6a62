/*
 * Request to save a device on ICC with its code, name, type and login credentials. The
 * five-argument constructor takes them in field order.
 */
package com.drararix.pti.device.platform.dahua.req;

import lombok.Data;

@Data
public class DahuaIccSaveDeviceRequest {
    private String deviceCode;
    private String deviceName;
    private String deviceType;
    private String loginName;
    private String loginPassword;

    public DahuaIccSaveDeviceRequest() {
    }

    public DahuaIccSaveDeviceRequest(String deviceCode, String deviceName, String deviceType, String loginName, String loginPassword) {
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.loginName = loginName;
        this.loginPassword = loginPassword;
    }
}
