/*
 * Defines Redis cache entries, each with a key prefix, a description and an expiry made of an
 * amount and a TimeUnit. Callers read the prefix and expiry through the getters.
 */
package com.drararix.pti.device.commons.cons;

import java.util.concurrent.TimeUnit;

/**
 * Redis缓存
 */
public enum RedisCacheEnum {
    /**
     * The expiry is 18 together with TimeUnit.HOURS, so an entry lives eighteen hours; time alone
     * means nothing without timeUnit.
     */
    YUFAN_TOKEN("pti:device:yufan:token:", "宇泛token", 18L, TimeUnit.HOURS),

    ;

    private String code;
    private String desc;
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
