/*
 * Holds one employee's personal details as plain string and integer fields; Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package com.drararix.pti.breadtalk.biz.woqu.person.dto;

import lombok.Data;

/**
 * @desc: 工作圈员工个人信息对象。
 */
@Data
public class WoquPersonalInfoDTO {

    private String gender;
    private String fullName;
    private String englishName;
    private String dateOfBirth;
    private String identificationType;
    private String identityCode;
    private String nationality;
    private Integer autoCreateUser;
    private String handicap;
    private Integer eid;
    private Integer did;
}
