/*
 * Holds the camelCase fields of a CRM user update, with mainDepartmentId a single Integer where
 * the add form sends a string array.
 */
package com.drararix.pti.ztrip.crm.domain.dto;

import lombok.Data;

@Data
public class CrmUserUpdateDto {
    private String openUserId;
    private String account;
    private String mobile;
    private String name;
    private String fullName;
    private String gender;
    private String employeeNumber;
    private String password;
    private String position;
    private Integer mainDepartmentId;
    private String hireDate;
    private String leader;
    private String leaderId;
}
