/*
 * Enable maps to 1 and Disable to 2, read through getValue as an Integer for the status calls.
 */
package com.drararix.pti.ztrip.biz.enums;

/**
 * Status values of the CRM's set-status calls for users and departments.
 */
public enum CrmStatusEnum {

    Enable(1),
    Disable(2);

    private final Integer value;

    CrmStatusEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
