// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.organization;

import lombok.Data;

import java.time.LocalDate;

@Data
public class OrgSaveReturnDto {

    private String bid;

    private Long cid;

    private Integer did;

    private Integer parentDid;

    private String name;

    private String unitCode;

    private String description;

    private Integer level;

    private LocalDate startDate;

    private LocalDate endDate;
}
