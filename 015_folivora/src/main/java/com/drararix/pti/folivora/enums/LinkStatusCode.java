/*
 * Implements IStatusCode through a single constant whose code and description are fixed at
 * declaration; the getters simply return them.
 */
package com.drararix.pti.folivora.enums;

import com.drararix.commons.cons.IStatusCode;

/**
 * Status codes of the link sync; ERROR carries the message given as its argument.
 */
public enum LinkStatusCode implements IStatusCode {
    ERROR(1650, "同步数据错误");

    private int code;
    private String desc;

    LinkStatusCode(int code, String desc) {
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
