/*
 * Holds one device serial number for a request's device list; Lombok @Data generates its
 * accessors.
 */
package com.drararix.pti.device.platform.moredian.op.pojo;

import lombok.Data;

/**
 * 设备sn
 */
@Data
public class MDOPDeviceSimple {
    private String deviceSn;

    public MDOPDeviceSimple(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public MDOPDeviceSimple() {
    }
}
