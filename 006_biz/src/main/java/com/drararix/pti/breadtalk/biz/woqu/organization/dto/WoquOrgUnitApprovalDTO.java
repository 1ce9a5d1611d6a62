/*
 * Declares no fields; WoquDeptDTO holds it as its orgUnitApproval part.
 */
package com.drararix.pti.breadtalk.biz.woqu.organization.dto;

import lombok.Data;

@Data
public class WoquOrgUnitApprovalDTO {
}
