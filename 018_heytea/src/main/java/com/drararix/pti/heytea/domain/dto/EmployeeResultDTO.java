/*
 * Carries an employee's eid, employee code and full name as plain Lombok data.
 */
package com.drararix.pti.heytea.domain.dto;

import lombok.Data;

/**
 * The platform employee that employeeInfo created or updated from SuccessFactors.
 */
@Data
public class EmployeeResultDTO {
    private Integer eid;
    private String employeeCode;
    private String fullName;
}
