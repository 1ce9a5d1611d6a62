// Stand-in for the maker's library enum com.drararix.commons.cons.StatusCode: called members only, written from the callers.
package com.drararix.commons.cons;

public enum StatusCode implements IStatusCode {
    SUCCESS(0, "success"),
    ERROR(1, "error"),
    FORBIDDEN(103, "forbidden"),
    PARAM_ILLEGAL(104, "param illegal");

    private final int code;
    private final String desc;

    StatusCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }
}
