/*
 * Counts devices per amType and amTag; the no-argument constructor leaves devCount at zero and
 * both strings null.
 */
package com.drararix.pti.device.biz.facade.device.dto;

import lombok.Data;

@Data
public class DeviceCountDto {
    private String amType;
    private String amTag;
    private int devCount;

    public DeviceCountDto(String amType, String amTag, int devCount) {
        this.amType = amType;
        this.amTag = amTag;
        this.devCount = devCount;
    }

    public DeviceCountDto() {
    }
}
