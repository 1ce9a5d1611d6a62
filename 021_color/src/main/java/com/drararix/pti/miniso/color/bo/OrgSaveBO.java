/*
 * Pairs a bid with an org unit and its approval data.
 */
package com.drararix.pti.miniso.color.bo;

import lombok.Data;

@Data
public class OrgSaveBO extends BaseParent {

    private String bid;

    private OrgUnitBO orgUnit;

    private OrgUnitApprovalBO orgUnitApproval;

}
