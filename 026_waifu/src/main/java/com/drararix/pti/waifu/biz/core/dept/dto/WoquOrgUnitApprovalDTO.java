/*
 * Holds a unit's direct supervisors and approvers, each as one string.
 */
package com.drararix.pti.waifu.biz.core.dept.dto;

import lombok.Data;

@Data
public class WoquOrgUnitApprovalDTO {
    private String lineSupervisors; // 直属部门主管
    private String approvers; // 审批人
}
