package com.drararix.pti.breadtalk.biz.woqu.person.dto;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, so adding a field
 * changes equality. Dates are kept as unparsed Strings, and only did is numeric.
 */
@Data
public class WoquHireInfoDTO {

    /**
     * directReportTo and dotlineReportTo refer to managers by this same employee code.
     */
    private String employeeCode;
    // 入职日期
    private String dateOfJoin;
    // 加入集团日期
    private String dateOfJoinForTheCompany;
    // 试用期到期日期
    private String internshipEndDate;
    // 司龄
    private String seniorityDate;
    // 社保缴纳月数
    private String socialityYosMonth;
    // 所得税类别
    private String incomeTaxCategory;

    // 岗位 BID
    private String positionBid;
    // 聘类型
    private String hiringType;
    // 聘状态
    private String hiringStatus;
    // 工作类型, worktime_type
    private String worktimeType;
    // 直线管理人employee_code
    private String directReportTo;
    // 虚线管理人employee_code
    private String dotlineReportTo;
    // 级别
    private String salaryGrade;
    // 区域division
    private String division;
    // SBU
    private String brand;
    // 国家
    private String country;
    // 工作地
    private String workingLocation;
    // 法人代码，发薪公司
    private String company;
    // 部门
    private String department;
    // 二级部门
    private String department2;
    // 成本中心department
    private String costCenter;
    // 是否独生子女,is_only_child
    private String onlyChild;
    // 独生子女证生效日期, is_only_child_date
    private String onlyChildDate;
    // BID
    private String bid;
    // EID
    private String eid;
    // DID
    private Integer did;

    // 聘类别
    private String empHiringType;
    /**
     * Held as a String with no format check.
     */
    private String effectiveEmploymentDate;

    // 职位名称
    private String jobTitle;

}
