/*
 * Error kinds for link logging, each with a label and an int code from 1 to 5.
 */
package com.drararix.pti.wechat.work.biz.enums;

/**
 * 堆栈错误枚举
 */
public enum LinkExpEnum {
    /**
     * 错误
     */
    ERROR("错误", 1),

    /**
     * 警告
     */
    WARN("警告", 2),

    /**
     * api调用
     */
    APIERROR("api调用错误", 3),
    /**
     * 钉钉调用token接口错误
     */
    DING_TOKEN_ERR("api调用错误", 4),
    /**
     * 钉钉调用接口错误
     */
    DING_ERR("api调用错误", 5);

    private final String name;
    private final int value;

    LinkExpEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }


    /**
     * Returns the numeric code, e.g. DING_ERR gives 5, not its ordinal 4.
     */
    public int getValue() {
        return value;
    }
}
