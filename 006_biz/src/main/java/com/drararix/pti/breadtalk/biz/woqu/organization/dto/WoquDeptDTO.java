/*
 * Holds one department as an org unit plus its approval part.
 */
package com.drararix.pti.breadtalk.biz.woqu.organization.dto;

import lombok.Data;

@Data
public class WoquDeptDTO {
    private WoquOrgUnitDTO orgUnit;
    private WoquOrgUnitApprovalDTO orgUnitApproval;
}
