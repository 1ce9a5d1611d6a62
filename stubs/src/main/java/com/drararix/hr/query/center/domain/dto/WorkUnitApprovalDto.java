// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.dto.WorkUnitApprovalDto: called members only, written from the callers.
package com.drararix.hr.query.center.domain.dto;

import lombok.Data;

import java.util.List;

@Data
public class WorkUnitApprovalDto {

    private Integer eid;

    private List<Integer> didList;
}
