/*
 * Exception type for this integration that carries a code and a message, built either from raw
 * strings or from a LinkStatusEnum constant through LinkException's constructors.
 */
package com.drararix.pti.dingding.exp;

/**
 * 钉钉异常
 */
public class DingException extends LinkException {
    /**
     * Because super gets only the cause, getMessage reflects the cause while getMsg returns the
     * msg given here.
     */
    public DingException(String code, String msg, Throwable e){
        super(code,e);
        this.code = code;
        this.msg = msg;
    }

    public DingException(String code, String msg){
        super(code,msg);
        this.code = code;
        this.msg = msg;
    }

    public DingException(LinkStatusEnum linkStatusEnum){
        super(linkStatusEnum);
    }
}
