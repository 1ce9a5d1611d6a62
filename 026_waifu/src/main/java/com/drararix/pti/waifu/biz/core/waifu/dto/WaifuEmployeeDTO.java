/*
 * Carries one synced employee record as plain strings, for Swagger documentation and data
 * transfer. Lombok builds the getters, setters, builder, both constructors, equals/hashCode and
 * toString from every field. Nothing here checks or parses values, so callers must handle formats
 * and codes.
 */
package com.drararix.pti.waifu.biz.core.waifu.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The all-args constructor takes the fields in declaration order, and every field is a String, so
 * reordering fields still compiles but silently swaps the arguments at existing call sites.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
@EqualsAndHashCode
@Data
@ApiModel("星河同步员工数据")
public class WaifuEmployeeDTO {

    /**
     * Lombok keeps underscores in the accessor names, giving getTenant_gid and setTenant_gid.
     */
    @ApiModelProperty(name = "tenant系统ID")
    private String tenant_gid;

    @ApiModelProperty(name = "employee_code")
    private String employee_code;

    @ApiModelProperty(name = "入职日期")
    private String join_date;

    @ApiModelProperty(name = "岗位")
    private String position;

    @ApiModelProperty(name = "一级部门")
    private String org_first;

    @ApiModelProperty(name = "二级部门")
    private String org_sec;

    @ApiModelProperty(name = "三级部门")
    private String org_thr;

    @ApiModelProperty(name = "主键ID")
    private String pk;

    @ApiModelProperty(name = "工号")
    private String emp_no;

    @ApiModelProperty(name = "")
    private String user_login_no;

    @ApiModelProperty(name = "姓名")
    private String name;

    @ApiModelProperty(name = "性别")
    private String sex;

    /**
     * The label gives the codes as text: "1" for an ID card and "2" for a passport.
     */
    @ApiModelProperty(name = "证件类型(1.身份证2.护照)")
    private String id_type;

    @ApiModelProperty(name = "身份证号码")
    private String id;

    @ApiModelProperty(name = "国籍")
    private String nation;

    @ApiModelProperty(name = "籍贯")
    private String birth_place;

    /**
     * Kept as text in yyyyMMdd form, for example "19900115", and any date use needs parsing by the
     * caller.
     */
    @ApiModelProperty(name = "出生日期yyyyMMdd")
    private String birthday;

    @ApiModelProperty(name = "加入公司时间")
    private String enter_date;

    @ApiModelProperty(name = "婚姻状况(1已婚2未婚3其它)")
    private String marital_status;

    @ApiModelProperty(name = "")
    private String registion_type;

    @ApiModelProperty(name = "")
    private String registion_address;

    @ApiModelProperty(name = "居住地址")
    private String address;

    @ApiModelProperty(name = "手机号码")
    private String mp;

    @ApiModelProperty(name = "邮箱")
    private String email;

    @ApiModelProperty(name = "最高学历")
    private String education_degree;

    /**
     * The status is a string code, "1" for employed and "0" for departed, so test it with
     * "1".equals(status) and not numerically.
     */
    @ApiModelProperty(name = "状态(1 在职0 离职)")
    private String status;

    @ApiModelProperty(name = "离职日期")
    private String leave_date;

    @ApiModelProperty(name = "职能上级")
    private String pro_leader;

    @ApiModelProperty(name = "行政上级")
    private String admin_leader;

    /**
     * The label marks this cost-center field as not used.
     */
    @ApiModelProperty(name = "成本中心（不使用）")
    private String center;

    @ApiModelProperty(name = "初次工作年月")
    private String firstworkdate;

    @ApiModelProperty(name = "总机")
    private String switchboard;

    @ApiModelProperty(name = "分机")
    private String extension;

    @ApiModelProperty(name = "职位等级")
    private String personal_grade;

    @ApiModelProperty(name = "合同类型")
    private String contract_type;

    @ApiModelProperty(name = "试用截止日期")
    private String probation_end_date;

    /**
     * The camelCase fields from here down get accessors such as getWorkCity, unlike the snake_case
     * fields above.
     */
    @ApiModelProperty(name = "工作地点")
    private String workCity;

    @ApiModelProperty(name = "考勤类型")
    private String checkType;

    @ApiModelProperty(name = "星河职级")
    private String wmPersonalGrade;

    @ApiModelProperty(name = "星河员工类别（成本中心）")
    private String wmEmployee;

}
