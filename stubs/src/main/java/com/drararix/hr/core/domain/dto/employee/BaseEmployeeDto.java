// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.employee.BaseEmployeeDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.employee;

import lombok.Data;

@Data
public class BaseEmployeeDto {

    private Integer eid;

    private Long uid;
}
