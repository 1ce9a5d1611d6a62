/*
 * Pairs a WoquOrgUnitDTO record with its approval details, with accessors generated by Lombok.
 */
package com.drararix.pti.wechat.work.remote.dto;

import lombok.Data;

@Data
public class WoquDeptDTO {

    private WoquOrgUnitDTO orgUnit;

    private WoquOrgUnitApprovalDTO orgUnitApproval;
}
