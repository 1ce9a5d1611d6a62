/*
 * Registers a customizer that the Redis cache manager builder of Spring Boot applies. It gives the
 * two named caches their own entry TTLs, while all other caches keep the default configuration.
 */
package com.drararix.pti.ztrip.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.cache.RedisCacheManagerBuilderCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheConfiguration;

import java.time.Duration;

/**
 * Time limits of the token caches ("ztrip_token", "corp_access_token"): below the tokens' lifetime, since the
 * CRM calls and the travel platform's GETs don't refresh an expired token.
 */
@Configuration
public class ZtripCacheConfig {

    /**
     * Both TTLs are read from properties in seconds and default to 1800, which is 30 minutes; an
     * entry cached now is evicted 30 minutes later, whether or not the token still works.
     */
    @Bean
    public RedisCacheManagerBuilderCustomizer ztripTokenCaches(@Value("${shanglv.token-ttl-seconds:1800}") long ztripTtl,
                                                               @Value("${woqucrm.token-ttl-seconds:1800}") long crmTtl) {
        return builder -> builder
                .withCacheConfiguration("ztrip_token", RedisCacheConfiguration.defaultCacheConfig().entryTtl(Duration.ofSeconds(ztripTtl)))
                .withCacheConfiguration("corp_access_token", RedisCacheConfiguration.defaultCacheConfig().entryTtl(Duration.ofSeconds(crmTtl)));
    }
}
