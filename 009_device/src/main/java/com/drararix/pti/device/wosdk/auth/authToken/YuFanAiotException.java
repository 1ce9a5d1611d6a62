/*
 * Message templates that build plain RuntimeExceptions, with or without arguments.
 */
package com.drararix.pti.device.wosdk.auth.authToken;

import java.text.MessageFormat;

public enum YuFanAiotException {

    CUSTOM_EXCEPTION("{0}"),
    REQUEST_ERROR("请求状态码返回错误"),
    REQUEST_TOKEN_ERROR("Token获取失败:{0}"),
    REQUEST_TOKEN_EMPTY("请求获取的Token信息为空");


    private String desc;

    YuFanAiotException(String desc) {
        this.desc = desc;
    }

    public RuntimeException exception() {
        return new RuntimeException(this.desc);
    }

    /**
     * MessageFormat fills {0} with the first argument, so CUSTOM_EXCEPTION.exception("x") gives
     * the message "x". Extra arguments are ignored.
     */
    public RuntimeException exception(String... msgs) {
        return new RuntimeException(MessageFormat.format(this.getDesc(), msgs));
    }

    public String getDesc() {
        return desc;
    }
}
