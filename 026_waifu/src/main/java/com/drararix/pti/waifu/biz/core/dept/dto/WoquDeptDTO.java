/*
 * Pairs a department's org unit data with its approval settings.
 */
package com.drararix.pti.waifu.biz.core.dept.dto;

import lombok.Data;

@Data
public class WoquDeptDTO {

    private WoquOrgUnitDTO orgUnit;
    private WoquOrgUnitApprovalDTO orgUnitApproval;
}
