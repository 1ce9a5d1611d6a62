/*
 * Pairs an organization record with its approval data; the facade implementation fills both fields
 * by parsing JSON.
 */
package com.drararix.pti.dingding.biz.facade.organization;

import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import lombok.Data;

@Data
public class BaseOrganizationVO {
    private BaseOrganizationDto orgUnit;

    private OrgUnitApprovalVO orgUnitApproval;

}
