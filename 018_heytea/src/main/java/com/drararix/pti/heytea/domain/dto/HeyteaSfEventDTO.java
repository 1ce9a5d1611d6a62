/*
 * A Lombok data class holding one employee event record: the sequence number and status, the
 * department and its parent, position, employee identity, hiring and outsourcing details, the
 * event reason, effective and creation dates, and a ten-level department path with a name for each
 * level. It extends BaseDO and has no logic of its own.
 */
package com.drararix.pti.heytea.domain.dto;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import java.util.Date;

/**
 * Lombok generates getters, setters, toString, equals and hashCode from the fields declared here;
 * by default equals and hashCode do not call BaseDO's versions, so inherited fields take no part
 * in equality.
 */
@Data
public class HeyteaSfEventDTO extends BaseDO {
    /**
     * 事件流水号
     */
    private String seqNumber;
    /**
     * 数据的状态
     */
    private Integer status;
    /**
     * 部门ID
     */
    private Integer did;
    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 组织代码
     */
    private String unitCode;
    /**
     * 门店类型代码
     */
    private String custStoretype;
    /**
     * 门店类型描述
     */
    private String custStoretypeName;
    /**
     * 上级部门ID
     */
    private Integer parentDid;
    /**
     * 职务代码
     */
    private String positionCode;
    /**
     * 职务描述
     */
    private String positionDescription;
    /**
     * 员工ID
     */
    private Integer eid;
    /**
     * 员工姓名
     */
    private String fullName;
    /**
     * 工号
     */
    private String employeeCode;
    /**
     * 身份证号
     */
    private String identityCode;
    /**
     * 入职地城市代码
     */
    private String workingCity;
    /**
     * 入职地城市描述
     */
    private String workingCityName;
    /**
     * 招聘类型，代码
     */
    private String hiringType;
    /**
     * 招聘类型，文本
     */
    private String hiringTypeName;
    /**
     * 外包公司，代码
     */
    private String custOutsorceCompany;
    /**
     * 外包公司，文本
     */
    private String custOutsorceCompanyName;
    /**
     * 员工属性，代码
     */
    private String customString22Nav;
    /**
     * 员工属性，文本
     */
    private String customString22NavName;
    /**
     * 员工劳动关系类型，代码
     */
    private String personWorkType;
    /**
     * 员工劳动关系类型，文本
     */
    private String personWorkTypeName;
    /**
     * 员工状态，代码
     */
    private String hiringStatus;
    /**
     * 员工状态，文本
     */
    private String hiringStatusName;
    /**
     * 事务原因，代码
     */
    private String event;
    /**
     * 事务原因，文本
     */
    private String eventReason;
    /**
     * 生效日期
     */
    private Date effectDate;
    /**
     * 数据创建时间
     */
    private Date createdDateTime;
    /**
     * 部门层级（1-10）
     */
    private String department1;
    /**
     * The numeric suffix is the depth in the path, and each departmentN lines up with
     * departmentNameN below it; nothing in this class checks that the levels are filled in order.
     */
    private String department2;
    private String department3;
    private String department4;
    private String department5;
    private String department6;
    private String department7;
    private String department8;
    private String department9;
    private String department10;
    /**
     * 层级部门名称
     */
    private String departmentName1;
    /**
     * Same index as the code fields, so departmentName3 names the unit held in department3.
     */
    private String departmentName2;
    private String departmentName3;
    private String departmentName4;
    private String departmentName5;
    private String departmentName6;
    private String departmentName7;
    private String departmentName8;
    private String departmentName9;
    private String departmentName10;

    /**
     * Being static, it is skipped by Lombok's generated methods.
     */
    private static final long serialVersionUID = 1L;

}
