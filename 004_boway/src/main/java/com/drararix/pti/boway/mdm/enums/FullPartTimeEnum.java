/*
 * Maps the MDM full_part_time codes, F for full time and P for part time, keeping a display name
 * beside each code.
 */
package com.drararix.pti.boway.mdm.enums;

/**
 * MDM full or part time (full_part_time).
 */
public enum FullPartTimeEnum {
    QZ("全职", "F"),
    JZ("兼职", "P");

    private String name;
    private String code;

    FullPartTimeEnum(String name, String code) {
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
