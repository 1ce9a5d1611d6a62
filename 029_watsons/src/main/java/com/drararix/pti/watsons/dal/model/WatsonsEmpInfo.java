/*
 * Holds one employee record as String fields. It shares its basic fields with the other employee
 * model and adds person type, group, hiring type and area-sharing fields. No value is checked or
 * converted here.
 */
package com.drararix.pti.watsons.dal.model;

import lombok.Data;

@Data
public class WatsonsEmpInfo {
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
     * 人员类型
     **/
    private String personType;
    /**
     * 人员等级
     **/
    private String personLevel;
    /**
     * 群体名称
     **/
    private String projectName;
    /**
     * 入职类型
     **/
    private String hiringType;
    /**
     * 区域共享方
     **/
    private String areaShared;

    /**
     * These seven fields carry no description and, like the rest, hold unchecked text.
     */
    private String ppzCn;
    private String sfam;
    private String sfsm;
    private String sfbbhr;
    private String sfhr;
    private String sfdz;
    private String sfcm;

}
