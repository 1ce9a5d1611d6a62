/*
 * Batch bind input: a device key, person guids held in one string, and a type byte.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;

@Data
public class DeviceBatchBindInput {
    private String deviceKey;
    private String personGuids;
    private Byte type;
}
