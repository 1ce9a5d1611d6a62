package com.drararix.pti.wechat.work.remote.dto;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString. Every field is a String or
 * a boxed number, so a value left unset stays null rather than zero, and dates are held as raw
 * strings without parsing or format checks.
 */
@Data
public class WoquHireInfoDTO {

    /**
     * 员工号
     */
    private String employeeCode;

    /**
     * 姓名
     */
    private String fullName;

    /**
     * 在离职状态
     */
    private String hiringStatus;

    /**
    * 用户ID
    */
    private Long uid;


    /**
     * 考勤号
     */
    private String eid;
    /**
     * 五险一金咨询申报
     */
    private String socialBenfitsDeclaration;

    /**
     * Lombok derives getLegalEnitity and setLegalEnitity from this spelling, so renaming the field
     * also renames those accessors for every caller.
     */
    private String legalEnitity;
    /**
     * 公司邮箱地址
     */
    private String companyEmailAddress;
    /**
     * 五险一金申报月YOS
     */
    private String socialityYosMonth;
    /**
     * Main Company Name
     */
    private String mainCompanyName;
    /**
     * Working City
     */
    private String workingCity;
    /**
     * Working Location
     */
    private String workingLocation;
    /**
     * Date of Join (For The Company)
     */
    private String dateOfJoinForTheCompany;
    /**
     * Position Bid
     */
    private String positionBid;
    /**
     * 虚线/直线汇报对象
     */
    private String directReportTo;
    /**
     * 虚线/直线汇报对象
     */
    private String dotlineReportTo;
    /**
     * YOS_1 Month(s) (For The Company)
     */
    private String companyYosMonth;
    /**
     * Date of Join
     * 加入集团日期
     */
    private String dateOfJoin;
    /**
     * Personnel Category
     */
    private String personnelCategory;
    /**
     * Hiring Type
     */
    private String hiringType;
    /**
     * Transaction Type
     */
    private String transactionType;
    /**
     * Probation End Date
     */
    private String probationEndDate;
    /**
     * Job Grade
     */
    private String jobGrade;
    /**
     * Social Age Identification Date
     */
    private String  socialAgeIdentificationDate;
    /**
     * Job Description
     */
    private String jobDescription;
    /**
     * Internship End Date
     */
    private String internshipEndDate;
    /**
     * BID
     */
    private String bid;
    /**
     * Seniority Date
     */
    private String seniorityDate;
    /**
     * 婚姻状态
     */
    private String maritalStatus;
    /**
     * 部门ID
     */
    private Integer did;




    /**
     * 离职编码
     */
    private String unitCode;

    /**
     * 离职日期
     */
    private String gmtLeave;


}
