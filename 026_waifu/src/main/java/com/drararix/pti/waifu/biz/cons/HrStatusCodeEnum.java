/*
 * A class rather than an enum. Each instance carries any code and description, so a failure can
 * report an IStatusCode that was not declared in advance.
 */
package com.drararix.pti.waifu.biz.cons;

import com.drararix.commons.cons.IStatusCode;

/**
 * A status code and message taken over from a failed remote response.
 */
public class HrStatusCodeEnum implements IStatusCode {
    private final int code;
    private final String desc;

    public HrStatusCodeEnum(int code, String desc) {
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
