/*
 * Feign interceptor that adds the appKey, timestamp and sign headers to every request it sees.
 */
package com.drararix.pti.device.wosdk.auth;

import feign.RequestInterceptor;
import feign.RequestTemplate;

/**
 * 取 token 请求的签名头：appKey、timestamp、sign
 */
public class TokenAuth implements RequestInterceptor {
    private String appKey;
    private String timestamp;
    private String sign;

    /**
     * Overwrites all three values together; the next request sent carries the new set.
     */
    public void setApiKey(String appKey, String timestamp, String sign) {
        this.appKey = appKey;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    @Override
    public void apply(RequestTemplate template) {
        // The values are read at request time rather than at registration, so whatever setApiKey
        // stored last is what gets sent.
        template.header("appKey", appKey);
        template.header("timestamp", timestamp);
        template.header("sign", sign);
    }
}
