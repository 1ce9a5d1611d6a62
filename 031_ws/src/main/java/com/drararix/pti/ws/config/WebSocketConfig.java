/*
 * Registers a ServerEndpointExporter bean, which Spring uses to register standard Java WebSocket
 * @ServerEndpoint beans with the container.
 */
package com.drararix.pti.ws.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

@Configuration
public class WebSocketConfig {

    @Bean
    public ServerEndpointExporter serverEndpointExporter(){
        return new ServerEndpointExporter();
    }
}
