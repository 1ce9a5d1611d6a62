// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.dto.EmployeeDto: called members only, written from the callers.
package com.drararix.hr.query.center.domain.dto;

import lombok.Data;

import java.util.Map;

@Data
public class EmployeeDto {

    private Long cid;

    private Integer eid;

    private String employeeCode;

    private String fullName;

    private String did;

    private String workUnitName;

    private String hiringStatus;

    private String companyEmailAddress;

    private String identityCode;

    private String dateOfJoin;

    private String gmtLeave;

    private Map<String, Object> extendMap;

    private Map<String, Object> allPropertys;
}
