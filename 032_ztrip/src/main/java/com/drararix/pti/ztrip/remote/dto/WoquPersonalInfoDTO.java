package com.drararix.pti.ztrip.remote.dto;

import lombok.Data;

/**
 * desc: 个人信息
 */

@Data
public class WoquPersonalInfoDTO {
    //eid
    private Integer eid;
    //姓名
    private String fullName;
    //身份证姓名
    private String realName;
    //部门
    private Integer did;
    //性别
    private String gender;
    //国籍
    private String nationality;
    //证件类别
    private String identificationType;
    //证件号码
    private String identityCode;
    //出生日期
    private String dateOfBirth;
    //姓（英文）
    private String lastName;
    //名（英文）
    private String firstName;
    //籍贯
    private String originalPlace;
    //婚姻状况
    private String maritalStatus;
    //英文名
    private String englishName;
    //护照照片
    private String passportPhotograph;
    //花名册头像
    private String employeeAvatar;
    //基本信息页职位
    private String positionBid;
    //政治面貌
    private String politicalStatus;
    //是否残疾
    private String handicap;
    //身份证背面国徽页
    private String identityNationalEmblem;
    //签发机关
    private String issueEstablishment;
    //职等职级
    private String jobGrade;
    //身份证正面头像页
    private String identityAvatar;
    //民族
    private String ethnicGroup;
    //唯一id
    private String bid;
    //生效日期
    private String effectiveDate;
    //年龄
    private String age;
    //自动生成用户
    private Integer autoCreateUser;
    //默认角色
    private String defaultRoleBids;
}
