/*
 * Holds a raw data string together with the hikVerCode and doorDirection values for a Hik device.
 */
package com.drararix.pti.device.biz.core.rl.hik.data;

import lombok.Data;

@Data
public class HikDeviceInfo {
    private String data;
    private String hikVerCode;
    private String doorDirection;
}
