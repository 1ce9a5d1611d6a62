/*
 * Pairs a device code with its parent index code; Lombok generates the accessors.
 */
package com.drararix.pti.device.platform.hik.isc.data;

import lombok.Data;

@Data
public class HikIscMonitorData {
    // 父级 indexCode
    private String parentIndexCode;
    // 设备 deviceCode
    private String deviceCode;

}
