/*
 * Pairs an org unit with its approval data, with accessors generated by Lombok.
 */
package com.drararix.pti.ztrip.remote.dto;

import com.drararix.pti.folivora.remote.dto.WoquOrgUnitDTO;
import lombok.Data;

@Data
public class WoquDeptDTO {
    private WoquOrgUnitDTO orgUnit;
    private WoquOrgUnitApprovalDTO orgUnitApproval;
}
