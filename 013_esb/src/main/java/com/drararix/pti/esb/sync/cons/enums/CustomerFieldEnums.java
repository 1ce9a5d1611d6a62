/*
 * Keeps, for each custom field, the key used in the employee record, a Chinese display name and
 * the value the sync writes. CUSTOM_CREATE uses the key custom_create and the value "1".
 */
package com.drararix.pti.esb.sync.cons.enums;

/**
 * Custom fields of the HR employee record that the sync writes and reads; the default value marks an employee
 * the sync created (an empty value marks a reserved account the sync never terminates).
 */
public enum CustomerFieldEnums {

    CUSTOM_CREATE("custom_create", "自定义创建", "1"),
    ;
    private final String code;
    private final String name;
    private final String defaultValue;

    CustomerFieldEnums(String code, String name, String defaultValue) {
        this.code = code;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
