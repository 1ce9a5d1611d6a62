/*
 * A department's details: Integer ids for it, its parent and its enterprise, plus a string
 * principalId.
 */
package com.drararix.pti.ztrip.crm.domain.dto;

import lombok.Data;

@Data
public class DepartmentDetailDto {
    private Integer departmentId;
    private String name;
    private Integer parentDepartmentId;
    private String principalId;
    private Integer enterpriseId;
    private Integer departmentOrder;
}
