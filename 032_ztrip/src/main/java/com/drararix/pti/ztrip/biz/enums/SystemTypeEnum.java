/*
 * Each constant's code equals its name, so getCode and name() give the same text, H5 or PC.
 */
package com.drararix.pti.ztrip.biz.enums;

/**
 * Target system of the travel platform's SSO link.
 */
public enum SystemTypeEnum {

    H5("H5"),
    PC("PC");

    private final String code;

    SystemTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
