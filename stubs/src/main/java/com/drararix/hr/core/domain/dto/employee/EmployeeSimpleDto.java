// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.employee.EmployeeSimpleDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.employee;

import lombok.Data;

@Data
public class EmployeeSimpleDto {

    private Integer eid;

    private String jobNo;

    private String name;

    private Integer did;

    private String hiringStatus;

    private Integer uid;
}
