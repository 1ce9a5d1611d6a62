/*
 * Pairs a Bobo org-unit record with its approval details, with accessors generated by Lombok.
 */
package com.drararix.pti.wechat.work.remote.dto;

import lombok.Data;

@Data
public class WoquBoboDeptDTO {
    private WoquBoboOrgUnitDTO orgUnit;

    private WoquOrgUnitApprovalDTO orgUnitApproval;
}
