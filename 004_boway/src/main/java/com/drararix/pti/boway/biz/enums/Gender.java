/*
 * Maps each platform gender to the numeric code the employee save writes, keeping a display name
 * beside each code.
 */
package com.drararix.pti.boway.biz.enums;

/**
 * Platform gender codes, as the employee save writes them (1 male, 2 female).
 */
public enum Gender {
    MALE("男", "1"),
    FEMALE("女", "2");

    private String name;
    private String code;

    Gender(String name, String code) {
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
