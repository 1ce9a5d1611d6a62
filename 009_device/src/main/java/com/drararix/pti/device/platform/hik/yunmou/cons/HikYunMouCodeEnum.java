/*
 * Maps named result codes to numeric values; the response classes compare their code to SUCCESS
 * with equals, because the values are boxed Integers.
 */
package com.drararix.pti.device.platform.hik.yunmou.cons;

/**
 * 海康云眸返回码
 */
public enum HikYunMouCodeEnum {
    SUCCESS(200),
    INVALID_CONSUMER_ID(514002);

    private final Integer code;

    HikYunMouCodeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
