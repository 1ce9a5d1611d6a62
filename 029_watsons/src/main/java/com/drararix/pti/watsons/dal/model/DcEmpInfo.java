/*
 * Holds one employee record as String fields, dates included, so no format, range or null rule is
 * enforced here and any parsing falls to the code that reads it.
 */
package com.drararix.pti.watsons.dal.model;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, so two records are
 * equal only when all fields match, the sequence number included.
 */
@Data
public class DcEmpInfo {
    /**
     * 序号
     **/
    private String orderNo;

    /**
     * 工号
     **/
    private String empCode;

    /**
     * 姓名
     **/
    private String name;
    /**
     * 职位
     **/
    private String position;
    /**
     * 部门
     **/
    private String dept;
    /**
     * 入职状态
     **/
    private String hiringStatus;
    /**
     * 入职日期
     **/
    private String dateOfJoin;
    /**
     * 离职日期
     **/
    private String leaveDate;
    /**
     * 最后工作日
     **/
    private String lastWorkDay;
    /**
     * 是否自动生成用户
     **/
    private String autoCreateUser;
    /**
     * 联系电话
     **/
    private String phone;
    /**
     * 人员等级
     **/
    private String personLevel;
    /**
     * 汇报关系
     */
    private String reportRelation;
    /**
     * 员工类型
     */
    private String employeeType;
    private String dchr;
    /**
     * 区域（HRM只读）
     */
    private String qyhrm;
    private String sfpby;
}
