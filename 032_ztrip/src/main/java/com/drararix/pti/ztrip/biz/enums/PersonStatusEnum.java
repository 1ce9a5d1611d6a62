/*
 * Values are kept as strings, so they can be sent as they are, and are read through getValue.
 */
package com.drararix.pti.ztrip.biz.enums;

/**
 * Person status sent to the travel platform: "0" in service, "1" deleted (as for depts and cost centres).
 */
public enum PersonStatusEnum {

    正常("0"),
    删除("1");

    private final String value;

    PersonStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
