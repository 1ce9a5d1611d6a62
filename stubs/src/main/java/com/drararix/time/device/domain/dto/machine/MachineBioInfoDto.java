// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.machine.MachineBioInfoDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto.machine;

import lombok.Data;

@Data
public class MachineBioInfoDto {
    private String bioNo;
    private String bioType;
    private String bioVersion;
    private String data;
    private String uploadDevNo;
}
