/*
 * Carries an org unit's line supervisors as one string value.
 */
package com.drararix.pti.miniso.color.bo;

import lombok.Data;

@Data
public class OrgUnitApprovalBO {

    private String lineSupervisors;

}
