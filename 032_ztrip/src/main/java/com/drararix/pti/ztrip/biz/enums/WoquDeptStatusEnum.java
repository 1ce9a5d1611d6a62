/*
 * Lower-case constants whose code repeats the name, so getCode and name() both return effective or
 * expired.
 */
package com.drararix.pti.ztrip.biz.enums;

/**
 * Org unit statuses of the platform.
 */
public enum WoquDeptStatusEnum {

    effective("effective"),
    expired("expired");

    private final String code;

    WoquDeptStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
