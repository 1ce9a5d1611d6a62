/*
 * Each constant pairs a key prefix with a description and an expiry split into an amount and a
 * TimeUnit, all exposed through getters.
 */
package com.drararix.pti.wechat.work.biz.cons;

import java.util.concurrent.TimeUnit;

/**
 * @program: pti
 * @description: 写入redis的字段定义
 **/
public enum RedisCacheEnum {
    /**
     * 手机号黑名单
     */
    BLACK_MOBILE("pti:wechatwork:blackmobile::", "手机号黑名单", 30L, TimeUnit.DAYS),
    /**
     * 企业微信伪登录
     */
    FAKE_LOGIN_USER_INFO("pti:wechatwork:fakelogin::", "企业微信伪登录", 5L, TimeUnit.MINUTES);
    ;
    /**
     * Key prefix; both shown prefixes end in "::".
     */
    private String code;
    private String desc;
    /**
     * Expiry amount in timeUnit units: 30 days for BLACK_MOBILE, 5 minutes for
     * FAKE_LOGIN_USER_INFO.
     */
    private Long time;
    private TimeUnit timeUnit;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public Long getTime() {
        return time;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    RedisCacheEnum(String code, String desc, Long time, TimeUnit timeUnit) {
        this.code = code;
        this.desc = desc;
        this.time = time;
        this.timeUnit = timeUnit;
    }
}
