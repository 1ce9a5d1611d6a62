/*
 * Two on/off states, each holding a display name and a value string; getByValue maps a value
 * string back to its constant.
 */
package com.drararix.pti.oapi.commons.cons;

public enum OapiAppStatusEnum {

    TURN_ON("启用","turn_on"),
    TURN_OFF("停用", "turn_off");

    private String name;
    private String value;

    OapiAppStatusEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static OapiAppStatusEnum getByValue(String typeValue) {
        // Null input and any unmatched value both return null, and matching is exact and
        // case-sensitive, so "TURN_ON" finds nothing.
        if (typeValue == null) {
            return null;
        }
        for (OapiAppStatusEnum oapiAppStatusEnum : OapiAppStatusEnum.values()) {
            if (oapiAppStatusEnum.value.equals(typeValue)) {
                return oapiAppStatusEnum;
            }
        }
        return null;
    }

}
