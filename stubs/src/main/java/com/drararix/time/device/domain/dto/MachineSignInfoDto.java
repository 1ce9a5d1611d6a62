// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.MachineSignInfoDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto;

import java.time.LocalDateTime;
import lombok.Data;

@Data
public class MachineSignInfoDto {
    private Integer eid;
    private String deviceBid;
    private String amType;
    private String devNo;
    private String verify;
    private LocalDateTime signInTime;
    private String empName;
    private String temp;
    private String masked;
}
