// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.employee.EmployeeDimissionDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.employee;

import lombok.Data;

@Data
public class EmployeeDimissionDTO {

    private String bid;

    private Integer eid;

    private String employeeCode;
}
