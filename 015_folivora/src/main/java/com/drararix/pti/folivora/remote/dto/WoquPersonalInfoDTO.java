/*
 * Holds name parts, gender, nationality, identification type and code, birth date and place, keyed
 * by did and eid; dates are kept as strings.
 */
package com.drararix.pti.folivora.remote.dto;

import lombok.Data;

/**
 * The employee's personal section in the HR core.
 */
@Data
public class WoquPersonalInfoDTO {
    private Integer did;
    private Integer eid;
    private String fullName;
    private String gender;
    private String nationality;
    private String identificationType;
    private String identityCode;
    private String lastName;
    private String firstName;
    private String dateOfBirth;
    private String originalPlace;
}
