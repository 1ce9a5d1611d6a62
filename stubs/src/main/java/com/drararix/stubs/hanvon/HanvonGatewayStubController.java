// Stand-in for the Hanvon SDK gateway: the outside program the Hanvon devices connect to. It marks a connected device online in
// Redis (pti:device:hanvon:hanvon_isonline:<devNo> = "online", which binding requires) and polls the device's commands at
// the program's /pti/device/cmd/get, as a device does.
package com.drararix.stubs.hanvon;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * A device connects with POST /stub/hanvon-gateway/devices {devNo, cid} and leaves with DELETE .../devices/{devNo}; while
 * connected its online key is kept and, every stubs.hanvon-gateway.poll-millis, its unsent commands are fetched for the
 * company cid, 50 at a time. GET .../devices/{devNo} shows the device and the commands it got ({msgBid, msgType, msgData, ...}).
 */
@RestController
@RequestMapping("/stub/hanvon-gateway")
@ConditionalOnProperty("stubs.hanvon-gateway.enabled")
public class HanvonGatewayStubController {

    private static final Logger log = LoggerFactory.getLogger(HanvonGatewayStubController.class);

    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    private final RedisTemplate<Object, Object> redisTemplate;
    private final RestTemplate rest = new RestTemplate();
    private final ScheduledExecutorService poller = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "hanvon-gateway-stub");
        t.setDaemon(true);
        return t;
    });

    @Value("http://localhost:${server.port:8080}/pti/device/cmd/get")
    private String cmdUrl;
    @Value("${stubs.hanvon-gateway.poll-millis:1000}")
    private long pollMillis;

    public HanvonGatewayStubController(@Qualifier("redisTemplate") RedisTemplate<Object, Object> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    @PostConstruct
    void start() {
        poller.scheduleWithFixedDelay(() -> devices.values().forEach(this::poll), pollMillis, pollMillis, TimeUnit.MILLISECONDS);
    }

    @PreDestroy
    void stop() {
        poller.shutdownNow();
    }

    @PostMapping("/devices")
    public Map<String, Object> connect(@RequestBody Map<String, Object> device) {
        String devNo = String.valueOf(device.get("devNo"));
        Map<String, Object> held = new ConcurrentHashMap<>(device);
        held.put("received", new CopyOnWriteArrayList<>());
        devices.put(devNo, held);
        redisTemplate.opsForValue().set(onlineKey(devNo), "online");
        return held;
    }

    @DeleteMapping("/devices/{devNo}")
    public boolean disconnect(@PathVariable String devNo) {
        redisTemplate.delete(onlineKey(devNo));
        return devices.remove(devNo) != null;
    }

    @GetMapping("/devices/{devNo}")
    public Map<String, Object> device(@PathVariable String devNo) {
        return devices.getOrDefault(devNo, Map.of());
    }

    @SuppressWarnings("unchecked")
    private void poll(Map<String, Object> device) {
        if (device.get("cid") == null) {
            return;
        }
        try {
            Map<String, Object> answer = rest.postForObject(cmdUrl, Map.of("cid", device.get("cid"), "devNo", device.get("devNo"),
                    "amType", "hanvon", "pageSize", 50), Map.class);
            if (answer != null && answer.get("data") instanceof List) {
                ((List<Object>) device.get("received")).addAll((List<Object>) answer.get("data"));
            }
        } catch (Exception e) {
            log.warn("hanvon gateway stand-in: poll of {} failed: {}", device.get("devNo"), e.getMessage());
        }
    }

    private static String onlineKey(String devNo) {
        return "pti:device:hanvon:hanvon_isonline:" + devNo;
    }
}
