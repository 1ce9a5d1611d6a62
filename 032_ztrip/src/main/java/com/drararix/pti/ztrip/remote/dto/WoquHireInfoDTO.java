/*
 * Carries one employee's hiring record as a plain data holder with no logic of its own. Every
 * value, including the dates and the service-length counts, is kept as an unparsed String exactly
 * as received, so any format checks or date arithmetic happen in the code that reads it. The one
 * numeric field is a boxed Integer, so an absent value stays null rather than becoming zero.
 */
package com.drararix.pti.ztrip.remote.dto;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, plus a
 * no-argument constructor, since no field is final; two instances are equal only when every field
 * matches, nulls included.
 */
@Data
public class WoquHireInfoDTO {
    /**
     * 员工工号
     */
    private String employeeCode;
    /**
     * 姓名
     */
    private String fullName;
    /**
     * 在职状态
     */
    private String hiringStatus;
    /**
     * EID
     */
    private String eid;
    /**
     * 社保旗
     */
    private String socialBenfitsDeclaration;
    /**
     * 法人实体
     */
    private String legalEnitity;
    /**
     * 公司邮箱地址
     */
    private String companyEmailAddress;
    /**
     * 社龄
     */
    private String socialityYosMonth;
    /**
     * 工作城市
     */
    private String workingCity;
    /**
     * 工作地点
     */
    private String workingLocation;
    /**
     * 入职公司日期
     */
    private String dateOfJoinForTheCompany;
    /**
     * 职位BID
     */
    private String positionBid;
    /**
     * 直接汇报对象
     */
    private String directReportTo;
    /**
     * 虚线汇报对象
     */
    private String dotlineReportTo;
    /**
     * 公龄
     */
    private String companyYosMonth;
    /**
     * 业务组
     */
    private String businessGroup;
    /**
     * 入职日期
     */
    private String dateOfJoin;
    /**
     * 人员类别
     */
    private String personnelCategory;
    /**
     * 雇员类型
     */
    private String hiringType;
    /**
     * 业务组编码
     */
    private String businessGroupCode;
    /**
     * 转正日期
     */
    private String probationEndDate;
    /**
     * 职级
     */
    private String jobGrade;
    /**
     * 社龄开始计算日期
     */
    private String socialAgeIdentificationDate;
    /**
     * 职位描述
     */
    private String jobDescription;
    /**
     * 实习期结束时间
     */
    private String internshipEndDate;
    /**
     * 部门BID
     */
    private String bid;
    /**
     * 合同开始日期
     */
    private String seniorityDate;
    /**
     * 婚姻状态
     */
    private String maritalStatus;
    /**
     * 组织id
     */
    private Integer did;
    /**
     * 部门编码
     */
    private String unitCode;
    /**
     * 离职日期
     */
    private String gmtLeave;
    /**
     * 工序
     */
    private String workingProcedure;


}
