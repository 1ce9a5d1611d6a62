/*
 * BaseResult carrying one device; equals covers the device and the inherited fields.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宇泛接口返回（设备）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ResultDeviceOutput extends BaseResult {
    private DeviceOutput data;
}
