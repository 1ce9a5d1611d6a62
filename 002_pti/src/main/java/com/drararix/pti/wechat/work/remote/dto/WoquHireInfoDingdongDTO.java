/*
 * Holds one employee's hiring record as plain fields, with no logic of its own; Lombok's @Data
 * generates getters, setters, equals, hashCode and toString for every field.
 */
package com.drararix.pti.wechat.work.remote.dto;

import lombok.Data;

@Data
public class WoquHireInfoDingdongDTO {
    private String employeeCode;
    private String fullName;
    private String hiringStatus;
    /**
     * A boxed Long, so a missing value stays null rather than zero.
     */
    private Long uid;
    private String eid;
    private String socialBenfitsDeclaration;
    private String legalEnitity;
    private String companyEmailAddress;
    private String socialityYosMonth;
    private String mainCompanyName;
    private String workingCity;
    private String workingLocation;
    private String dateOfJoinForTheCompany;
    private String positionBid;
    private String directReportTo;
    private String dotlineReportTo;
    private String companyYosMonth;
    private String businessGroup;
    private String dateOfJoin;
    private String personnelCategory;
    private String hiringType;
    private String businessGroupCode;
    private String transactionType;
    private String probationEndDate;
    private String jobGrade;
    private String socialAgeIdentificationDate;
    private String jobDescription;
    private String internshipEndDate;
    private String bid;
    private String seniorityDate;
    private String maritalStatus;
    /**
     * A boxed Integer, so an absent value stays null rather than defaulting to zero.
     */
    private Integer did;
    private String unitCode;
    /**
     * Stored as a String like the date-named fields, so nothing here parses or checks its format.
     */
    private String gmtLeave;
    private String employeeTypeName;
}
