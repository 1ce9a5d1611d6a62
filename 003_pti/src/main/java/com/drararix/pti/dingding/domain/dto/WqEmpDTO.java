/*
 * Holds one employee's record as a plain mutable bean: company and employee ids, name and contact
 * details, identity documents, department ids, hiring status and dates, plus a free-form string
 * map for extra data. It has no logic of its own, so any check on the values is left to whoever
 * fills or reads them. Some dates are LocalDate while effectiveDate, gmtLastWork and gmtStart are
 * raw strings, and two yes/no flags are ints.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so equality
 * compares the dids list and dataMap by content. Unset object fields stay null, and the int flags
 * default to 0.
 */
@Data
public class WqEmpDTO {

    /**
     * 公司 id
     */
    private Long cid;

    /**
     * 员工id
     */
    private Integer eid;
    /**
     * 人员姓名
     */
    private String name;
    /**
     * 手机号码
     */
    private String mobileNumber;
    /**
     * 员工工号
     */
    private String employeeCode;
    /**
     * 入职日期
     */
    private LocalDate dateOfJoin;

    /**
     * 部门列表
     */
    private List<String> dids;
    /**
     * 部门ID
     */
    private String did;
    /**
     * 附加数据
     */
    private Map<String, String> dataMap;

    /**
     * 姓
     */
    private String lastName;

    /**
     * 名
     */
    private String firstName;

    /**
     * 出生日期
     */
    private LocalDate dateOfBirth;

    /**
     * 性别
     */
    private String gender;

    /**
     * 籍贯
     */
    private String originalPlace;

    /**
     * 民族
     */
    private String ethnicGroup;

    /**
     * 证件类型
     */
    private String identificationType;

    /**
     * 证件号
     */
    private String identityCode;

    /**
     * 生效日期
     */
    private String effectiveDate;

    /**
     * 婚姻状况
     */
    private String maritalStatus;

    /**
     * 政治面貌
     */
    private String politicalStatus;

    /**
     * 在职状态
     */
    private String hiringStatus;

    /**
     * 用工类型
     */
    private String hiringType;

    /**
     * 试用期结束时间
     */
    private LocalDate probationEndDate;
    /**
     * 实习结束时间
     */
    private LocalDate internshipEndDate;

    /**
     * 是否社保申报
     */
    private int socialBenfitsDeclaration;
    /**
     * 岗位描述
     */
    private String positionDescription;
    /**
     * Free-form string with no format enforced here.
     */
    private String relationship;
    /**
     * MNC
     */
    private String mnc;
    /**
     * 国籍
     */
    private String nationality;

    /**
     * 是否自动创建用户
     */
    private int autoCreateUser;

    /**
     * 职位
     */
    private String jobTitle;


    /**
     * 个人邮箱
     */
    private String personalEmail;

    /**
     * 工作地点
     */
    private String workingCity;


    /**
     * 离职日期
     */
    private String gmtLastWork;

    /**
     * 入职日期
     */
    private String gmtStart;


}
