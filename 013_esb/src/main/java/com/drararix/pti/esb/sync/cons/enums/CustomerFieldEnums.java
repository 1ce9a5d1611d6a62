package com.drararix.pti.esb.sync.cons.enums;

/**
 * Custom fields of the HR employee record that the sync reads.
 */
public enum CustomerFieldEnums {

    CUSTOM_CREATE("custom_create", "自定义创建"),
    ;
    private final String code;
    private final String name;

    CustomerFieldEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
