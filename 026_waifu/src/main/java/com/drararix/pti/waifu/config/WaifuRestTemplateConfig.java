/*
 * Registers a RestTemplate bean named waifuRestTemplate after its method, with default settings:
 * no custom timeouts, interceptors or error handler.
 */
package com.drararix.pti.waifu.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * RestTemplate for the payroll API calls of SyncEmployFacadeImpl.
 */
@Configuration
public class WaifuRestTemplateConfig {

    @Bean
    public RestTemplate waifuRestTemplate() {
        return new RestTemplate();
    }
}
