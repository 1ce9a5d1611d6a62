/*
 * Nests an OrgUnitBO and an approval part, whose line supervisors are one string, under a Long
 * cid.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.organization;

import lombok.Data;

@Data
public class OrgSaveBO {

    private Long cid;

    private OrgUnitBO orgUnit;

    private OrgUnitApproval orgUnitApproval;

    @Data
    public static class OrgUnitApproval {

        private String lineSupervisors;
    }
}
