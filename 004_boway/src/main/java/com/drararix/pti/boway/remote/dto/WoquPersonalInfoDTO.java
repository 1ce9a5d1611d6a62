/*
 * Holds an employee's personal section. The nationality and gender setters reduce an option map to
 * its value through WoquHireInfoDTO.optionValue, so a read after a save sees the bare code.
 */
package com.drararix.pti.boway.remote.dto;

import lombok.Data;

/**
 * Personal section of an employee. Gender and nationality are saved as {value, name}; reading one
 * back keeps its value.
 */
@Data
public class WoquPersonalInfoDTO {
    private Integer eid;
    private String dateOfBirth;
    private String fullName;
    private String firstName;
    private String lastName;
    private String originalPlace;
    private String nationality;
    private String identificationType;
    private String identityCode;
    private Integer did;
    private String gender;
    private Integer autoCreateUser;
    private String defaultRoleBids;
    private String ygidcode;
    private String yggzdd;

    /**
     * A null argument, or a map with no value entry, leaves nationality null.
     */
    public void setNationality(Object nationality) {
        this.nationality = WoquHireInfoDTO.optionValue(nationality);
    }

    public void setGender(Object gender) {
        this.gender = WoquHireInfoDTO.optionValue(gender);
    }
}
