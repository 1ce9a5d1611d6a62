package com.drararix.pti.wechat.work.remote.dto;

import lombok.Data;

@Data
public class WoquPersonalInfoDTO {
    //公司id
    private Integer eid;

    //人员全称
    private String fullName;

    //用户部门did
    private Integer did;

    //性别
    private String gender;

    //国籍
    private String nationality;

    //证件类型
    private String identificationType;

    //身份证号码
    private String identityCode;

    //出生日期
    private String dateOfBirth;

    //姓
    private String lastName;

    //名
    private String firstName;

    //籍贯
    private String originalPlace;

    //入职日期
    private String dateOfJoin;

    //婚姻状况
    private String maritalStatus;

    //英文名
    private String englishName;

    //证件照
    private String passportPhotograph;

    //员工照片
    private String employeeAvatar;

    //员工第一个职位(岗位)
    private String positionBid;

    //政治面貌
    private String politicalStatus;

    //残疾人
    private String handicap;

    //身份证国徽面
    private String identityNationalEmblem;

    //发证机关
    private String issueEstablishment;

    //岗位级别
    private String jobGrade;

    //身份证头像面
    private String identityAvatar;

    //民族
    private String ethnicGroup;

    //员工bid
    private String bid;

    //生效日期
    private String effectiveDate;

    //年龄段
    private String age;

    /**
     * Boxed Integer, so an unset value is null rather than zero.
     */
    private Integer autoCreateUser;

    //默认全部角色
    private String defaultRoleBids;
}
