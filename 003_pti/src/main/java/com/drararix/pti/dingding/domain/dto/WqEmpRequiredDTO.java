/*
 * Carries one employee's data as a plain holder; Lombok's @Data generates getters, setters,
 * equals, hashCode and toString, so callers fill and read it field by field.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class WqEmpRequiredDTO{
    private Long cid;

    private Integer eid;

    private Integer did;

    private String didName;

    private String empBid;

    private String gender;

    /**
     * Dates stay unparsed strings; no format is checked here.
     */
    private String dateOfBirth;

    private String employeeCode;

    private String lastName;

    private String firstName;

    private String originalPlace;

    private String fullName;

    private String mobileNumber;

    private String ethnicGroup;

    private String identificationType;

    private String identityCode;

    private String maritalStatus;

    private String politicalStatus;

    private String dataOfJoin;

    private String hiringStatus;

    /**
     * Lombok names accessors from the field as written: getHiring_type and setHiring_type.
     */
    private String hiring_type;

    private String probationEndDate;

    private String internshipEndDate;

    private Long socialBenfitsDeclaration;

    private String positionDescription;

    private String relationship;

    private String mnc;

    private String nationality;

}
