/*
 * Maps the MDM employee status codes, A for in service and T for left, each constant carrying a
 * display name.
 */
package com.drararix.pti.boway.mdm.enums;

/**
 * MDM employee status (empl_status).
 */
public enum EmplStatus {
    ZZ("在职", "A"),
    LZ("离职", "T");

    private String name;
    private String code;

    EmplStatus(String name, String code) {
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
