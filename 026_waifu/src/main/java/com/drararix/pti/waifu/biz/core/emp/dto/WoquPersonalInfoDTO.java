/*
 * Holds one employee's personal and job record as a plain data carrier, with dates and statuses
 * kept as unchecked strings. Lombok generates accessors, equals, hashCode, toString and both
 * constructors.
 */
package com.drararix.pti.waifu.biz.core.emp.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor takes every field in declaration order, so adding or reordering
 * fields changes its parameter list and shifts positional callers.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class WoquPersonalInfoDTO {

    /**
     * eid
     */
    private Integer eid;

    /**
     * 员工编号
     */
    private String employeeCode;

    /**
     * 雇佣状态
     * [正式在职、停薪留职、内退待岗、退休返聘、长病休假、病退待岗、其他、试用、实习、周末工、可支配、借调、待离职、离职、入职办理中、试用中]
     */
    private String hiringStatus;

    /**
     * 全名
     */
    private String fullName;

    /**
     * 姓
     */
    private String lastName;

    /**
     * 名
     */
    private String firstName;

    /**
     * 性别
     */
    private String gender;

    /**
     * 直线上级
     */
    private String directReportTo;

    /**
     * 点线上级
     */
    private String dotlineReportTo;

    /**
     * 证件类型
     */
    private String identificationType;

    /**
     * 证件编号
     */
    private String identityCode;

    /**
     * 司龄
     */
    private String seniorityDate;

    /**
     * 国籍
     */
    private String nationality;

    /**
     * 出生年月
     */
    private String dateOfBirth;

    /**
     * 籍贯
     */
    private String originalPlace;

    /**
     * 入职年月
     */
    private String companyAge;

    /**
     * 合同类型
     */
    private String contractType;

    /**
     * 婚姻状况
     */
    private String maritalStatus;

    /**
     * 入职日期
     */
    private String dateOfJoin;

    /**
     * 职位	岗位编号
     */
    private String empCode;

    /**
     *  岗位名称
     */
    private String jobGrade;

    /**
     * The default of 1 holds only after the no-argument constructor. The all-arguments constructor
     * overwrites it with whatever is passed, null included.
     */
    private Integer autoCreateUser = 1;

    private String workPlaceProvince;

}
