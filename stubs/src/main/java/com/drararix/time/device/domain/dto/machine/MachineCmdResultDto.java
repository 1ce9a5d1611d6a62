// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.machine.MachineCmdResultDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto.machine;

import lombok.Data;

@Data
public class MachineCmdResultDto {
    private Long cid;
    private String amType;
    private String devNo;
    private Integer eid;
    private String cmd;
    private String cmdStatus;
}
