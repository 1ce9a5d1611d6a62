/*
 * Holds a new CRM user's fields as a Lombok @Data bean; a JSON mapper reading its fields or
 * getters keeps each name as written, snake_case included, so renaming a field renames its key.
 */
package com.drararix.pti.ztrip.crm.domain.dto;

import lombok.Data;

@Data
public class CrmUserAddDto {
    private String[] main_department;
    private String dataObjectApiName;
    private String status;
    private Boolean is_active;
    private Boolean is_pause_login;
    private String sex;
    private String password;
    private String full_name;
    private String phone;
    private String account;
    private String user_name;
    private String name;
    private String position;
    private String employee_number;
}
