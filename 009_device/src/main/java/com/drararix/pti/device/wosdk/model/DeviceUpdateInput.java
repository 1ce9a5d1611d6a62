/*
 * Device update input: name, tag and a byte recType.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;

@Data
public class DeviceUpdateInput {
    private String name;
    private String tag;
    private Byte recType;
}
