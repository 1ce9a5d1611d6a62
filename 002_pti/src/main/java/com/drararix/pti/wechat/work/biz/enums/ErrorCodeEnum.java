/*
 * Two fixed errors: the contact suite is not installed, and a sync is already running. getCode
 * returns the number, and getDesc returns the message key rather than display text.
 */
package com.drararix.pti.wechat.work.biz.enums;

import com.drararix.commons.cons.IStatusCode;

/**
 * 企业微信服务的业务错误码：code 与国际化 key
 */
public enum ErrorCodeEnum implements IStatusCode {
    NOT_INSTALL_CONTACT_SUITE_ERROR(10020001, "pti_wechat_work_not_install_contact_suite"),
    SYNC_IS_RUNNING_ERROR(10020002, "pti_wechat_work_sync_is_running");

    private final int code;
    private final String desc;

    ErrorCodeEnum(int code, String desc) {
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
