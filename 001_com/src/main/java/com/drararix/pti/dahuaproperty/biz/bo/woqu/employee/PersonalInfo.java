/*
 * Holds a person's identity details as plain strings, with accessors, equality and toString
 * generated by Lombok's @Data.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.employee;

import lombok.Data;

@Data
public class PersonalInfo {

    private String bid;

    private String eid;

    private String fullName;

    private String gender;

    private String identificationType;

    private String identityCode;

    private String autoCreateUser;

    private String nationality;
}
