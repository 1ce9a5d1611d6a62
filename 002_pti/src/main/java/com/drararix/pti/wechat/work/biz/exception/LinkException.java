/*
 * Checked exception that carries a LinkExpEnum code alongside the usual message and cause, so
 * callers can branch on getCodeEnum instead of parsing message text.
 */
package com.drararix.pti.wechat.work.biz.exception;

import com.drararix.pti.wechat.work.biz.enums.LinkExpEnum;

/**
 * 人员关联异常
 *
 */
public class LinkException extends Exception {

    private LinkExpEnum codeEnum;

    /**
     * Message and cause stay null here; only the code is set.
     */
    public LinkException(LinkExpEnum codeEnum) {
        this.codeEnum = codeEnum;
    }

    public LinkException(LinkExpEnum codeEnum,String message) {
        super(message);
        this.codeEnum = codeEnum;
    }

    public LinkException(LinkExpEnum codeEnum,Throwable cause){
        super(cause);
        this.codeEnum = codeEnum;
    }

    public LinkExpEnum getCodeEnum() {
        return codeEnum;
    }

    public LinkException(LinkExpEnum codeEnum,String message,Throwable cause){
        super(message,cause);
        this.codeEnum = codeEnum;
    }
}
