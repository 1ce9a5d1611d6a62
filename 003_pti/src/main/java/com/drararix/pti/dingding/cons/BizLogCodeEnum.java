/*
 * Log codes whose string form is the constant's own name, so renaming a constant changes the code
 * recorded.
 */
package com.drararix.pti.dingding.cons;

/**
 * Codes of the business log records for calls to the HR services.
 */
public enum BizLogCodeEnum {
    HRCOMMONORGANIZATIONAPI_EXTENDLIST_CODE,
    HRCOMMONEMPLOYEEAPI_LIST_CODE;

    public String getCode() {
        return name();
    }
}
