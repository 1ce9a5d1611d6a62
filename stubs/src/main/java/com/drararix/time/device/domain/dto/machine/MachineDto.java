// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.machine.MachineDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto.machine;

import java.time.LocalDateTime;
import lombok.Data;

@Data
public class MachineDto {
    private Long cid;
    private String amType;
    private String machineNo;
    private String machineName;
    private String deviceBid;
    private String online;
    private String token;
    private String lastConnIp;
    private LocalDateTime gmtRegist;
    private LocalDateTime gmtLogin;
    private LocalDateTime gmtLogout;
    private LocalDateTime gmtLastSync;
    private String firmwareInfoExt;
    private String machineInfoExt;
}
