/*
 * Fixed error catalogue that pairs a code with a readable message, read by the LinkException
 * constructor that takes a constant.
 */
package com.drararix.pti.dingding.exp;

public enum LinkStatusEnum {


    //通用错误
    CROP_LINK_NOT_EXISTS("CROP_LINK_NOT_EXISTS","公司关系不存在"),
    DING_API_EXCEPTION("DING_API_EXCEPTION","钉钉api异常"),
    WRITECOOKIE_EXCEPTION("WRITECOOKIE_EXCEPTION","调用登录接口错误"),


    ;


    /**
     * In each of the three constants the code equals the constant's own name.
     */
    private String errcode;
    private String errMsg;

    LinkStatusEnum(String errcode, String errMsg) {
        this.errcode = errcode;
        this.errMsg = errMsg;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
