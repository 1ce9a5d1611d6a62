/*
 * Maps a device's enabled state to its stored integer code, read through getStatus: ENABLE is 0
 * and DISABLE is 1.
 */
package com.drararix.pti.device.biz.cons;

public enum DeviceEnableStatus {

    /**
     * 设备可用状态
     */
    ENABLE(0),
    DISABLE(1),
    ;

    private int status;

    DeviceEnableStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
