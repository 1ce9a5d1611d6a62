// Stand-in for the maker's remote-service class com.drararix.time.device.domain.dto.machine.MachineAdminDto: called members only, written from the callers.
package com.drararix.time.device.domain.dto.machine;

import lombok.Data;

@Data
public class MachineAdminDto {
    private Integer adminEid;
}
