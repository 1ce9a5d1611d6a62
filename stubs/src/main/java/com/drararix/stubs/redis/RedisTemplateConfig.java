// Stand-in for the maker's framework Redis set-up: the program's redisTemplate writes its keys as plain strings (so the
// keys the parts name, Redisson's lock keys among them, are the keys in Redis) and keeps values as Java objects, so the
// code that reads values back by cast gets its own types.
package com.drararix.stubs.redis;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericToStringSerializer;

@Configuration
public class RedisTemplateConfig {

    @Bean
    public RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory connectionFactory) {
        RedisTemplate<Object, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        // Spring Boot's own redisTemplate, which this bean replaces, JDK-serializes keys as well
        // as values.
        template.setKeySerializer(new GenericToStringSerializer<>(Object.class));
        template.setHashKeySerializer(new GenericToStringSerializer<>(Object.class));
        return template;
    }
}
