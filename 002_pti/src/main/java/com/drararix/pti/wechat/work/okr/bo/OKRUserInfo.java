package com.drararix.pti.wechat.work.okr.bo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

/**
 * okr人员信息
 */
@Data
public class OKRUserInfo {
    /**
     * 员工不可变EID，请传入后台核心数据中员工eid，用于跟踪员工信息
     */
    @SerializedName("EID")
    private Integer eid;

    /**
     * 用户中文名
     */
    @SerializedName("Name")
    private String name;

    /**
     * 用户企业邮箱
     */
    @SerializedName("Email")
    private String email;

    /**
     * 员工编号，请传入后台核心数据中员工的HJBadgeID
     */
    @SerializedName("HJBadge")
    private String hjBadge;

    /**
     * 员工编号，请传入后台核心数据中员工的HJID
     */
    @SerializedName("HJID")
    private String hjId;

    /**
     * 用户企业
     */
    @SerializedName("CompCode")
    private String compCode;

    /**
     * 一级部门code
     */
    @SerializedName("Dep1Code")
    private String dep1Code;

    /**
     * 二级部门code
     */
    @SerializedName("Dep2Code")
    private String dep2Code;

    /**
     * 三级部门code
     */
    @SerializedName("Dep3Code")
    private String dep3Code;

    /**
     * 四级部门code
     */
    @SerializedName("Dep4Code")
    private String dep4Code;

    /**
     * 五级部门code
     */
    @SerializedName("Dep5Code")
    private String dep5Code;

    /**
     * 用户上级邮箱，用于定义上下级
     */
    @SerializedName("ReportEmail")
    private String reportEmail;

    /**
     * 用户的职位
     */
    @SerializedName("JobTitle")
    private String jobTitle;

    /**
     * 员工入职状态，取值为Active/Leave，请传入对应核心数据中员工在职/离职的状态
     */
    @SerializedName("EmpStatus")
    private String empStatus;

    /**
     * 员工类型：
     * 正式
     * 实习
     * 合同制
     * 退休返聘
     * 外聘专家
     * 外聘顾问
     * 劳务派遣
     */
    @SerializedName("EmpType")
    private String empType;

    /**
     * 员工职级
     */
    @SerializedName("EmpGrade")
    private String empGrade;

    /**
     * 员工入职日期
     */
    @SerializedName("JoinDate")
    private String joinDate;

    /**
     * 操作，取值为 HIRE/TRANSFER/PROMOTE/DEMOTE/TERMINATE
     */
    @SerializedName("Operations")
    private String operations;

}
