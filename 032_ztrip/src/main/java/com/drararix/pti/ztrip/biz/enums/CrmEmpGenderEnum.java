/*
 * Each constant pairs a key with the CRM value, and getValueByKey scans the constants in
 * declaration order.
 */
package com.drararix.pti.ztrip.biz.enums;

/**
 * Maps the platform's gender key to the CRM's gender value.
 */
public enum CrmEmpGenderEnum {

    男("male", "M"),
    女("female", "F");

    private final String key;
    private final String value;

    CrmEmpGenderEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Matches the key case-insensitively, or the constant's name exactly; "MALE" or "男" give "M",
     * while a null or unknown key gives null.
     */
    public static String getValueByKey(String key) {
        for (CrmEmpGenderEnum e : values()) {
            if (e.key.equalsIgnoreCase(key) || e.name().equals(key)) {
                return e.value;
            }
        }
        return null;
    }
}
