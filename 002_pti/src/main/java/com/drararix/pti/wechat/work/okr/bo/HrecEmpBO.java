/*
 * Holds one employee's record with no logic of its own. Lombok @Data generates getters, setters,
 * equals, hashCode and toString over every field listed here.
 */
package com.drararix.pti.wechat.work.okr.bo;

import lombok.Data;

@Data
public class HrecEmpBO {
    private Long cid;
    private Integer eid;
    private Integer did;
    private String didName;
    private String empBid;
    private String gender;
    /**
     * Dates are kept as raw strings, with no parsing or format check here, so callers supply and
     * read the text form.
     */
    private String dateOfBirth;
    private String employeeCode;
    private String lastName;

    private String firstName;
    private String originalPlace;
    private String fullName;
    private String unitCode;
    private String hiringStatus;
    private String positionBid;
    private String positionTitle;
    private String jobGrade;
    private String companyEmailAddress;
    private String mobileNumber;
    private String mnc;
    private String compCode;
    private String jobTitle;
    private String reportEmail;
    private String empStatus;
    private String empType;
    private String joinDate;
    private String dep1Code;
    private String dep2Code;
    private String dep3Code;
    private String dep4Code;
    private String dep5Code;
}
