// Stand-in for the Dahua SDK gateway: the outside program that logs into the Dahua devices tagged "sdk". It takes the login
// requests binding leaves in Redis (pti:device:dahua:login:data:<devNo>), answers each with a Response under
// pti:device:dahua:update:<devNo>, and logs a device out on HR_DATA_TOPIC / PTI_DEVICE_DAHUA_UPDATE_EVENT.
package com.drararix.stubs.dahuasdk;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.result.IResult;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every half second each waiting login request is taken and the device logged in with its user name and password (the
 * program sends only requests that carry both): the answer is a success. GET /stub/dahua-sdk-gateway/devices/{devNo}
 * shows a logged-in device {cid, devNo, userName}.
 */
@RestController
@RequestMapping("/stub/dahua-sdk-gateway")
@ConditionalOnProperty("stubs.dahua-sdk-gateway.enabled")
@MessageListener(consumerGroup = "GID_C_STUB_DAHUA_SDK_GATEWAY", topic = "HR_DATA_TOPIC", expression = "PTI_DEVICE_DAHUA_UPDATE_EVENT")
public class DahuaSdkGatewayStub extends AbstractConsumeMessage<Map<String, Object>> {

    private static final Logger log = LoggerFactory.getLogger(DahuaSdkGatewayStub.class);
    private static final String LOGIN_PREFIX = "pti:device:dahua:login:data:";

    private final Map<String, Map<String, Object>> loggedIn = new ConcurrentHashMap<>();
    private final RedisTemplate<Object, Object> redisTemplate;
    private final ObjectMapper mapper = new ObjectMapper();
    private final ScheduledExecutorService poller = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "dahua-sdk-gateway-stub");
        t.setDaemon(true);
        return t;
    });

    public DahuaSdkGatewayStub(@Qualifier("redisTemplate") RedisTemplate<Object, Object> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    @PostConstruct
    void start() {
        poller.scheduleWithFixedDelay(this::answerLogins, 500, 500, TimeUnit.MILLISECONDS);
    }

    @PreDestroy
    void stop() {
        poller.shutdownNow();
    }

    @GetMapping("/devices/{devNo}")
    public Map<String, Object> device(@PathVariable String devNo) {
        return loggedIn.getOrDefault(devNo, Map.of());
    }

    /** The program's removal of a device: {cid, type: "LOGOUT", devNo}. */
    @Override
    public IResult recvMessage(MessageHolder<Map<String, Object>> messageHolder) {
        Map<String, Object> data = messageHolder.getObject();
        if ("LOGOUT".equals(data.get("type"))) {
            loggedIn.remove(String.valueOf(data.get("devNo")));
        }
        return Response.success();
    }

    @SuppressWarnings("unchecked")
    private void answerLogins() {
        try {
            Set<Object> keys = redisTemplate.keys(LOGIN_PREFIX + "*");
            for (Object key : keys == null ? Set.<Object>of() : keys) {
                Object json = redisTemplate.opsForValue().getAndDelete(key);
                if (json == null) {
                    continue;
                }
                Map<String, Object> login = mapper.readValue(String.valueOf(json), Map.class);
                String devNo = String.valueOf(key).substring(LOGIN_PREFIX.length());
                loggedIn.put(devNo, new ConcurrentHashMap<>(Map.of("cid", login.get("cid"), "devNo", devNo, "userName", login.get("userName"))));
                redisTemplate.opsForValue().set("pti:device:dahua:update:" + devNo, Response.success(), 5, TimeUnit.MINUTES);
            }
        } catch (Exception e) {
            log.warn("dahua sdk gateway stand-in: answering logins failed: {}", e.getMessage());
        }
    }
}
