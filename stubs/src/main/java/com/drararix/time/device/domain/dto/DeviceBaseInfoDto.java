// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.DeviceBaseInfoDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto;

import lombok.Data;

@Data
public class DeviceBaseInfoDto {
    private String bid;
    private String name;
    private String devNo;
    private String gmtModified;
}
