package com.drararix.pti.waifu.config;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

import java.time.Duration;

/**
 * RestTemplate for the payroll API calls of SyncEmployFacadeImpl.
 */
@Configuration
public class WaifuRestTemplateConfig {

    @Bean
    public RestTemplate waifuRestTemplate() {
        // a stalled payroll server ends the call after 15 s without a connection or 60 s without data
        return new RestTemplateBuilder().setConnectTimeout(Duration.ofSeconds(15)).setReadTimeout(Duration.ofSeconds(60)).build();
    }
}
