/*
 * Maps the MDM sex codes M and F to a display name; Gender holds the platform's numeric codes
 * instead.
 */
package com.drararix.pti.boway.mdm.enums;

/**
 * MDM sex code (sex).
 */
public enum MdmGender {
    NAN("男", "M"),
    NV("女", "F");

    private String name;
    private String code;

    MdmGender(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
