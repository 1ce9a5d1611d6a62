/*
 * Device with key, name, tag and a byte online state.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;

/**
 * 宇泛设备
 */
@Data
public class DeviceOutput {
    private String deviceKey;
    private String name;
    private String tag;
    private Byte onlineState;
}
