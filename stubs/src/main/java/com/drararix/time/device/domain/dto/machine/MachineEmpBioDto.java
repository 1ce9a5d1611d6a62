// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.machine.MachineEmpBioDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto.machine;

import java.time.LocalDateTime;
import lombok.Data;

@Data
public class MachineEmpBioDto {
    private Long cid;
    private String amType;
    private Integer eid;
    private String bioType;
    private String dataSource;
    private MachineBioInfoDto biodata;
    private LocalDateTime gmtModified;
}
