/*
 * Holds an employee's hiring record as plain string fields; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.employee;

import lombok.Data;

@Data
public class HireInfo {

    private String bid;

    private String eid;

    private String employeeCode;

    private String companyEmailAddress;

    private String hiringStatus;

    private String positionBid;

    private String did;

    private String directReportTo;

    private String hiringType;

    /**
     * Dates are stored as unparsed strings, so no format is checked here.
     */
    private String dateOfJoin;

    private String seniorityDate;

    private String dateOfJoinForTheCompany;

    private String jobGrade;

    private String zwms;
}
