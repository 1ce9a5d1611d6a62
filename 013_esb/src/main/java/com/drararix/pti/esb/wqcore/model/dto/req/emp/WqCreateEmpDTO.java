/*
 * Lombok bean of employee attributes, mostly strings plus two Date fields, extending the shared
 * employee base DTO; callers fill it through the generated setters.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.emp;

import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import lombok.Data;

import java.util.Date;

@Data
public class WqCreateEmpDTO extends WqBaseEmpDTO{

    /**
     * 工号-员工编码
     */
    private String employeeCode;

    /**
     * 内部部门编号
     */
    private Integer did;

    /**
     * 公司邮箱
     */
    private String companyEmailAddress;

    /**
     * 性别
     */
    private String gender;

    /**
     * mc-岗位编码
     */
    private String postEncoding;

    /**
     * 岗位Code
     */
    private String positionBid;

    /**
     * 入职日期
     */
    private Date dateOfJoin;

    /**
     * 离职日期
     */
    private Date gmtLeave;

    /**
     * 手机号
     */
    private String mobileNumber;

    /**
     * 中文名
     */
    private String fullName;

    /**
     * 雇佣状态
     */
    private String hiringStatus;

    /**
     * ztmc-mc-组织名称
     */
    private String ztmcMc;

    /**
     * 工作城市
     */
    private String workingCity;

    /**
     * 自动生成用户名
     */
    private String autoCreateUser="1";
}
