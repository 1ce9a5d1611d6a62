// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.organizationNew.WorkUnitDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.organizationNew;

import lombok.Data;

@Data
public class WorkUnitDto {

    private Integer did;

    private Integer parentDid;

    private String name;

    private String unitCode;

    private String organizationUnitStatus;
}
