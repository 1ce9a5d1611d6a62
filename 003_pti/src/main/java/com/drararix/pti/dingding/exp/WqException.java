/*
 * Second LinkException subtype, with the same three constructor forms as DingException.
 */
package com.drararix.pti.dingding.exp;

public class WqException extends LinkException {

    /**
     * The Throwable message comes from the cause, while msg is kept separately for getMsg.
     */
    public WqException(String code, String msg, Throwable e) {
        super(code, e);
        this.code = code;
        this.msg = msg;
    }

    public WqException(String code, String msg) {
        super(code, msg);
        this.code = code;
        this.msg = msg;
    }

    public WqException(LinkStatusEnum linkStatusEnum) {
        super(linkStatusEnum);
    }
}
