/*
 * Binds the feipu.ws time-out and the text and binary message buffer sizes from application
 * properties and exposes them through getters. No default values are given for any of the three.
 */
package com.drararix.pti.ws.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FeiPuWebSocketConfig {

    @Value("${feipu.ws.time-out}")
    private Long timeOut;

    @Value("${feipu.ws.message-buffer-size.text}")
    private Integer maxTextMessageBufferSize;

    @Value("${feipu.ws.message-buffer-size.binary}")
    private Integer maxBinaryMessageBufferSize;

    public Long getTimeOut() {
        return timeOut;
    }

    public Integer getMaxTextMessageBufferSize() {
        return maxTextMessageBufferSize;
    }

    public Integer getMaxBinaryMessageBufferSize() {
        return maxBinaryMessageBufferSize;
    }
}
