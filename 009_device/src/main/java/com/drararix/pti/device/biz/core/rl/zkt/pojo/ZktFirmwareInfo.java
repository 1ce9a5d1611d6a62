/*
 * Holds the firmware version string of a ZKT device.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo;

import lombok.Data;

@Data
public class ZktFirmwareInfo {
    private String firmwareVersion;
}
