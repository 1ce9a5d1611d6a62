// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.organization;

import lombok.Data;

@Data
public class BaseOrganizationDto {

    private String bid;

    private Integer did;

    private Integer parentDid;

    private String name;

    private String unitCode;

    private String organizationUnitStatus;
}
