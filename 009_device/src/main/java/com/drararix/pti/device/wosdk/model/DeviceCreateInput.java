/*
 * Device creation input carrying only a name and a tag.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;

@Data
public class DeviceCreateInput {
    private String name;
    private String tag;
}
