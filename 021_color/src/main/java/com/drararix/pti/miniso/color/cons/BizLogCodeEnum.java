/*
 * getCode returns the constant's name, so renaming a constant changes the logged code.
 */
package com.drararix.pti.miniso.color.cons;

/**
 * Codes of the business log records for calls to the Haiding API.
 */
public enum BizLogCodeEnum {
    UP_EMPLOYEE,
    UP_EMPLOYEE_DEPT;

    public String getCode() {
        return name();
    }
}
