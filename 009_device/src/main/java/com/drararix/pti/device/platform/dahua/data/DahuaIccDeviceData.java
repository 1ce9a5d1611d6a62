/*
 * Holds one device record from the Dahua device query, with Lombok @Data generating accessors,
 * equals, hashCode and toString for every field.
 */
package com.drararix.pti.device.platform.dahua.data;

import lombok.Data;

/**
 * 名称：大华查询设备返回数据的类
 */
@Data
public class DahuaIccDeviceData {
    private String deviceName;
    private String deviceCode;
    private String deviceSn;
    private Integer deviceCategory;
    private Integer deviceType;
    private String deviceManufacturer;
    private String deviceModel;
    private String deviceIp;
    private Integer devicePort;
    private String ownerCode;
    private String loginType;
    private String loginName;
    private String loginPassword;
    private Boolean isPwdChange;
    private String registServerCode;
    private Integer registProxyPort;
    private String registDeviceCode;
    /**
     * Raw online flag; isOnline() treats only 1 as online, so 0, null or any other value means
     * offline.
     */
    private Integer isOnline;
    private Object onlineUpdateTime;
    private Integer onlineUpdateVersion;
    private String offlineReason;
    private Integer isVirtual;
    private String capability;
    private String subSystem;
    private Object devExt;
    private Object units;
    private Object channels;
    private Object updateTime;


    /**
     * 设备是否在线
     *
     * @return true：在线， false：不在线
     */
    public boolean isOnline() {
        // The null check runs first so a missing flag yields false instead of failing on unboxing.
        return this.isOnline != null && this.isOnline == 1;
    }
}
