// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.machine.MachineDeviceInfoDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto.machine;

import lombok.Data;

@Data
public class MachineDeviceInfoDto {
    private String bid;
    private String name;
    private String devNo;
    private String gmtModified;
}
