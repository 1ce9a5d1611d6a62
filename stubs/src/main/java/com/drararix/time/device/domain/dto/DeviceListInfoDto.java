// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.DeviceListInfoDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto;

import java.time.LocalDateTime;
import lombok.Data;

@Data
public class DeviceListInfoDto {
    private Long cid;
    private String bid;
    private String name;
    private String deviceType;
    private String devNo;
    private String timeZone;
    private LocalDateTime gmtModified;
}
