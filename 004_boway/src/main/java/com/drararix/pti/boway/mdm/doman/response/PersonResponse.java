/*
 * Holds one person record from a master-data source, with every attribute kept as a String, dates
 * and codes included. Lombok generates getters, setters, equals, hashCode and toString for all
 * fields. The static method supplies snake_case attribute names for these fields, so a caller can
 * request or map the same attributes by their external names.
 */
package com.drararix.pti.boway.mdm.doman.response;

import lombok.Data;

@Data
public class PersonResponse {
    /**
     * 在职状态
     */
    private String emplStatus;

    /**
     * 出生日期
     */
    private String birthdate;

    /**
     * 婚姻状态
     */
    private String marStatus;

    /**
     * 离职日期
     */
    private String departureDate;

    /**
     * 定调薪
     */
    private String bwKhcj;

    /**
     * 入职日期
     */
    private String entryDate;

    /**
     * 工号
     */
    private String jobNum;

    /**
     * 营运公司
     */
    private String company;

    /**
     * 性别
     */
    private String sexCn;

    /**
     * 员工类别
     */
    private String emplType;

    /**
     * 生效日期
     */
    private String flagdate;

    /**
     * 员工id
     */
    private String emplId;

    /**
     * 最后更新时间
     */
    private String sysModifydate;

    /**
     * 岗位代码
     */
    private String positionNbr;

    /**
     * 性别
     */
    private String sex;

    /**
     * 在职状态
     */
    private String emplStatusCn;

    /**
     * 是否属于全时工和兼时工
     */
    private String fullPartTimeCn;

    /**
     * 是否属于全时工和兼时工
     */
    private String fullPartTime;

    /**
     * 国籍
     */
    private String nationality;

    /**
     * 手机号码
     */
    private String phone;

    /**
     * 直接领导工号
     */
    private String leaderJobNum;

    /**
     * 职务
     */
    private String grade;

    /**
     * 部门id
     */
    private String deptId;

    /**
     * 名字
     */
    private String name;

    /**
     * 工时制
     */
    private String workRestRegime;

    /**
     * 工作地点
     */
    private String location;

    /**
     * 邮箱
     */
    private String emailAddr;

    /**
     * Builds a new array on each call, so a caller may change the returned array without affecting
     * later calls.
     */
    public static String[] getPersonResponseString() {
        // Names follow the field order except that "name" comes before "dept_id", the reverse of
        // the fields, and the modify-date entry ends with an underscore; pair names with fields by
        // name, not by index.
        String[] attributes = {
                "empl_status",
                "birthdate",
                "mar_status",
                "departure_date",
                "bw_khcj",
                "entry_date",
                "job_num",
                "company",
                "sex_cn",
                "empl_type",
                "flagdate",
                "empl_id",
                "sys_modifydate_",
                "position_nbr",
                "sex",
                "empl_status_cn",
                "full_part_time_cn",
                "full_part_time",
                "nationality",
                "phone",
                "leader_job_num",
                "grade",
                "name",
                "dept_id",
                "work_rest_regime",
                "location",
                "email_addr",
        };

        // Returns 27 entries, the same count as the fields.
        return attributes;
    }
}
