/*
 * An immutable IStatusCode that holds one code and description pair given at construction.
 */
package com.drararix.pti.wechat.work.biz.cons;

import com.drararix.commons.cons.IStatusCode;

/**
 * 企微接口返回的错误码与错误信息，作为业务异常的状态码
 */
public class WxErrorCode implements IStatusCode {

    private final int code;
    private final String desc;

    /**
     * The Integer code is unboxed into the int field, so a null code throws NullPointerException
     * here. Both fields are final, so an instance never changes afterwards.
     */
    public WxErrorCode(Integer code, String desc) {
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
