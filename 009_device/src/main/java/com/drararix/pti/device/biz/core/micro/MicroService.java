package com.drararix.pti.device.biz.core.micro;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.lang.Argument;
import com.drararix.microservice.feign.ribbon.MicroDiscoveryClient;
import com.drararix.pti.device.commons.cons.ServiceNameCons;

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
public class MicroService implements ServiceNameCons {
    private static final Logger log = LoggerFactory.getLogger(MicroService.class);

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 动态获取 device 模块的数量
     *
     * @return int
     */
    public int getInstanceCount() {
        MicroDiscoveryClient microDiscoveryClient = SpringContextUtil.getBean(MicroDiscoveryClient.class);
        List<ServiceInstance> instances = microDiscoveryClient.getInstances("pti-device");
        if (instances == null) {
            return 0;
        }
        return instances.size();
    }

    /**
     * Gives the same count for any service id; a blank id returns 0 without calling discovery.
     */
    public int getInstanceCount(String serviceId) {
        if (Argument.isBlank(serviceId)) {
            return 0;
        }
        MicroDiscoveryClient microDiscoveryClient = SpringContextUtil.getBean(MicroDiscoveryClient.class);
        List<ServiceInstance> instances = microDiscoveryClient.getInstances(serviceId);
        if (instances == null) {
            return 0;
        }
        return instances.size();
    }

    /**
     * Returns the discovery list unchanged, or null for a blank id, so callers must handle null.
     */
    public List<ServiceInstance> getInstances(String serviceId) {
        if (Argument.isBlank(serviceId)) {
            return null;
        }
        MicroDiscoveryClient microDiscoveryClient = SpringContextUtil.getBean(MicroDiscoveryClient.class);
        return microDiscoveryClient.getInstances(serviceId);
    }

    /**
     * Looks the key up exactly as passed, while initPtiWebSocketInstanceDomain writes keys of the
     * form pti-device:<instanceId>. A stored value that is not a String counts as a miss. If the
     * key is still absent after the refresh, the result is the empty string rather than null.
     */
    public String getPtiWebSocketDomain(String serviceInstanceId) {
        ValueOperations valueOperations = redisTemplate.opsForValue();
        Object obj = valueOperations.get(serviceInstanceId);
        if (obj != null && obj instanceof String) {
            return (String) obj;
        }
        // 初始化redis
        initPtiWebSocketInstanceDomain();
        obj = valueOperations.get(serviceInstanceId);
        if (obj != null && obj instanceof String) {
            return (String) obj;
        }
        return "";
    }

    public void initPtiWebSocketInstanceDomain() {
        MicroDiscoveryClient microDiscoveryClient = SpringContextUtil.getBean(MicroDiscoveryClient.class);
        List<ServiceInstance> instances = microDiscoveryClient.getInstances("pti-device");
        ValueOperations valueOperations = redisTemplate.opsForValue();
        instances.forEach(item -> {
            String host = item.getHost();
            int port = item.getPort();
            String instanceId = item.getInstanceId();
            String domain = new StringBuffer().append("http://").append(host).append(":").append(port + "").toString();
            // Each entry expires two hours after it is written, so instances that are gone drop
            // out and the next miss rebuilds the set.
            valueOperations.set("pti-device:" + instanceId, domain, 2L, TimeUnit.HOURS);
        });
    }
}
