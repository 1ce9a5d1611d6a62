/*
 * Holds an employee's personal identity details. Lombok @Data supplies the accessors, equals,
 * hashCode and toString.
 */
package com.drararix.pti.miniso.color.bo;

import java.util.Date;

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

    /**
     * Kept as a java.util.Date, unlike the string dates in HireInfo.
     */
    private Date gmtModified;

}
