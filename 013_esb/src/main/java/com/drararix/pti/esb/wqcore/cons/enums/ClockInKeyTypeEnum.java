/*
 * Two key types, each holding a field code string that getFieldCode returns.
 */
package com.drararix.pti.esb.wqcore.cons.enums;

public enum ClockInKeyTypeEnum {

    EMP_CODE("employee_code"),
    GSGH("gsgh");

    private String fieldCode;

    public String getFieldCode() {
        return fieldCode;
    }

    ClockInKeyTypeEnum(String fieldCode) {
        this.fieldCode = fieldCode;
    }
}
