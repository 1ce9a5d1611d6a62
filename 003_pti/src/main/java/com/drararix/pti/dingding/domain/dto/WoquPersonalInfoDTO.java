/*
 * Holds one employee's personal record as a plain mutable bean: ids, names, identity document
 * details, birth and effective dates, photo fields and organisational codes. Dates and age are
 * kept as strings, so no parsing or format check happens here; only eid and did are Integer.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so equality
 * compares all of them and toString prints them all, identity code included.
 */
@Data
public class WoquPersonalInfoDTO {

    /**
     * 员工id
     */
    private Integer eid;
    /**
     * 姓名
     */
    private String fullName;
    /**
     * Integer rather than int, so an unset value stays null instead of 0.
     */
    private Integer did;
    /**
     * 性别
     */
    private String gender;
    /**
     * 国籍
     */
    private String nationality;
    /**
     * 身份证件类型
     */
    private String identificationType;
    /**
     * 身份证件编号
     */
    private String identityCode;
    /**
     * 出生日期
     */
    private String dateOfBirth;
    /**
     * 姓
     */
    private String lastName;
    /**
     * 名
     */
    private String firstName;
    /**
     * 籍贯
     */
    private String originalPlace;
    /**
     * 婚姻状况
     */
    private String maritalStatus;
    /**
     * 英文姓名
     */
    private String englishName;
    /**
     * 护照照片
     */
    private String passportPhotograph;
    /**
     * 员工用户头像
     */
    private String employeeAvatar;
    private String positionBid;
    /**
     * 政治状态
     */
    private String politicalStatus;
    /**
     * 残障类型
     */
    private String handicap;
    /**
     * 身份证国徽面
     */
    private String identityNationalEmblem;
    /**
     * 签发机关
     */
    private String issueEstablishment;
    /**
     * OA岗位级别
     */
    private String jobGrade;
    /**
     * 身份证头像面
     */
    private String identityAvatar;
    /**
     * 民族
     */
    private String ethnicGroup;

    private String bid;


    /**
     * 生效日期
     */
    private String effectiveDate;


    /**
     * 年龄
     */
    private String age;

    /**
     * 外包公司
     */
    private String custOutsorceCompany;


    /**
     * 证件签发机关
     */
    private String customString22Nav;
}
