/*
 * Binds the WebSocket settings ws.maxIdleTimeout and ws.clientId to a bean that WebSocketServer
 * looks up by its name.
 */
package com.drararix.pti.wechat.work.ws.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("webSocketConfigValue")
public class WebSocketConfigValue {

    public Long getMaxIdleTimeout() {
        return maxIdleTimeout;
    }

    /**
     * Handed to Session.setMaxIdleTimeout, which takes milliseconds.
     */
    @Value("${ws.maxIdleTimeout}")
    private Long maxIdleTimeout;
    public String getProjectClientId() {
        return projectClientId;
    }

    /**
     * Mixed into the MD5 input that clients must sign.
     */
    @Value("${ws.clientId}")
    private String projectClientId;
}
