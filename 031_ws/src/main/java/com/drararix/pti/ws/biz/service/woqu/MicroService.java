/*
 * Resolves the HTTP base address of a pti-websocket service instance from Redis, filling Redis
 * from service discovery when the value is absent. getPtiWebSocketDomain reads the key. On a miss
 * it calls initPtiWebSocketInstanceDomain, which writes one entry per currently registered
 * instance, and then reads the key once more.
 */
package com.drararix.pti.ws.biz.service.woqu;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.microservice.feign.ribbon.MicroDiscoveryClient;
import com.drararix.pti.ws.biz.cons.ServiceName;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service("iMicroServiceImpl")
public class MicroService implements ServiceName {

    private static final Logger log = LoggerFactory.getLogger(MicroService.class);

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * The argument is used directly as the Redis key, while entries are written under
     * "pti-websocket:" plus the instance id, so only a prefixed key can hit. An empty string is
     * returned when the value is still absent or not a String after the refresh.
     */
    public String getPtiWebSocketDomain(String serviceInstanceId) {
        ValueOperations opsForValue = redisTemplate.opsForValue();
        Object obj = opsForValue.get(serviceInstanceId);
        if (obj != null && obj instanceof String) {
            return (String) obj;
        }

        initPtiWebSocketInstanceDomain();

        obj = opsForValue.get(serviceInstanceId);
        if (obj != null && obj instanceof String) {
            return (String) obj;
        }

        return "";
    }

    public void initPtiWebSocketInstanceDomain() {
        // The discovery client is looked up from the Spring context on every call rather than
        // injected.
        MicroDiscoveryClient microDiscoveryClient = SpringContextUtil.getBean(MicroDiscoveryClient.class);
        List<ServiceInstance> instances = microDiscoveryClient.getInstances("pti-websocket");
        ValueOperations opsForValue = redisTemplate.opsForValue();
        instances.forEach(item -> {
            String host = item.getHost();
            int port = item.getPort();
            String instanceId = item.getInstanceId();
            String domain = new StringBuffer()
                    .append("http://")
                    .append(host)
                    .append(":")
                    .append(port+ "")
                    .toString();
            // 缓存2小时
            opsForValue.set("pti-websocket:" + instanceId, domain, 2, TimeUnit.HOURS);
        });
    }
}
