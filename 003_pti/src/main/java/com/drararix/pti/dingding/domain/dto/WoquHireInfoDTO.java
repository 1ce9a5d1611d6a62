/*
 * Holds one employee's hiring record as a mutable bean; Lombok's @Data generates getters, setters,
 * equals, hashCode and toString, so every field below takes part in equality.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class WoquHireInfoDTO {

    private String employeeCode;

    private String hiringStatus;

    private String eid;

    private String socialBenfitsDeclaration;

    private String legalEnitity;

    private String companyEmailAddress;

    /** 社会工龄年数 */
    private String socialityYosYear;

    private String workingCity;

    private String workingLocation;
    /** 加入公司日期 */
    private String dateOfJoinForTheCompany;
    /** 岗位Id */
    private String positionBid;
    /** 直接上级 */
    private String directReportTo;
    /** 虚线上级 */
    private String dotlineReportTo;
    /** 在司年数 */
    private String companyYosYear;

    /**
     * Dates here, like every field except did, are plain strings; this class enforces no format.
     */
    private String dateOfJoin;

    private String hiringType;

    private String probationEndDate;

    private String jobGrade;

    private String jobDescription;

    private String internshipEndDate;

    private String bid;
    /** 司龄起始日 */
    private String seniorityDate;
    /** 司龄 */
    private String companySenority;

    private String directReportToEid;

    private String seniority;

    private String customString22Nav;

    private String custOutsorceCompany;

    /**
     * The only numeric field; as a boxed Integer it stays null until set.
     */
    private Integer did;

    private String gmtLastWork;

}
