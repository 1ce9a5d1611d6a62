/*
 * Holds one employee's hiring record as plain string fields. Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString, so every field takes part in equality.
 */
package com.drararix.pti.miniso.color.bo;

import lombok.Data;

@Data
public class HireInfo {

    private String bid;

    private String eid;

    private String employeeCode;

    private String hdpost;

    private String userType;

    private String companyEmailAddress;

    private String did;

    private String hiringStatus;

    /**
     * Dates are kept as strings, so this class checks no format.
     */
    private String dateOfBirth;

    private String ethnicGroup;

    private String originalPlace;

    private String dateOfJoin;

    private String maritalStatus;

    private String positionBid;

    private String seniorityDate;

    private String directReportTo;

    private String jobGrade;

    private String internshipEndDate;

    private String legalEnitity;

    private String attendanceSystem;

    private String firstPerson;


}
