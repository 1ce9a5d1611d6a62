// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.organization.OrganizationParamsRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.organization;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class OrganizationParamsRequest extends AbstractBase {

    private List<Integer> dids;

    private List<String> unitCodes;

    private List<String> organizationUnitStatus;

    public void setOrganizationUnitStatus(List<String> organizationUnitStatus) {
        this.organizationUnitStatus = organizationUnitStatus;
    }

    /** The statuses as one comma-joined text (e.g. WorkUnitStatusEnum.getAllStatus()). */
    public void setOrganizationUnitStatus(String organizationUnitStatus) {
        this.organizationUnitStatus = organizationUnitStatus == null ? null : java.util.Arrays.asList(organizationUnitStatus.split(","));
    }
}
