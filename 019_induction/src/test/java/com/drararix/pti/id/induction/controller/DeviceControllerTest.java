/*
 * Exercises the device endpoints over HTTP with a random cid per test. One test runs a full cycle
 * of bind, rename, detail, lookup, list and unbind. One checks that binding needs a heartbeat key
 * in Redis and a device not bound elsewhere. One rebinds a freed device number given with
 * surrounding spaces.
 */
package com.drararix.pti.id.induction.controller;

import com.drararix.pti.PtiApplication;
import com.drararix.pti.id.induction.cons.RedisKey;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.RedisTemplate;

import static org.assertj.core.api.Assertions.assertThat;

@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class DeviceControllerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private RedisTemplate redisTemplate;

    @Test
    void bindRenameDetailFindListAndUnbind() {
        // A random eight-digit cid keeps devices of other runs out of this company's page list.
        long cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        String devNo = "DM" + cid;
        String bid = bind(cid, devNo);

        rest.postForObject("/id-induction/device/update", Map.of("cid", cid, "bid", bid, "devName", "Lobby"), Map.class);
        assertThat(data(rest.getForObject("/id-induction/device/detail?cid={c}&bid={b}", Map.class, cid, bid))).containsEntry("devName", "Lobby");
        // Looking up by device number returns the same bid the bind produced.
        assertThat(data(rest.getForObject("/id-induction/device/find-by-dev-no?devNo={d}", Map.class, devNo))).containsEntry("bid", bid);
        List<Map<String, Object>> page = (List<Map<String, Object>>) rest.postForObject("/id-induction/device/page-list", Map.of("cid", cid), Map.class).get("data");
        // Only this cid's one device is listed, reported with status 离线.
        assertThat(page).singleElement().satisfies(d -> assertThat(d).containsEntry("devNo", devNo).containsEntry("devStatus", "离线"));

        rest.postForObject("/id-induction/device/delete", Map.of("cid", cid, "bids", List.of(bid)), Map.class);
        // After unbinding, the company's page list is empty.
        assertThat((List<?>) rest.postForObject("/id-induction/device/page-list", Map.of("cid", cid), Map.class).get("data")).isEmpty();
    }

    @Test
    void bindNeedsARecentHeartbeatAndAFreeDevice() {
        long cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        String devNo = "DB" + cid;
        Map<String, Object> body = Map.of("cid", cid, "devNo", devNo, "devName", "Gate", "belongToDid", 3);
        // No heartbeat key exists yet for this device number, so binding fails with an error
        // status.
        assertThat(rest.postForEntity("/id-induction/device/save", body, Map.class).getStatusCode().isError()).isTrue();

        redisTemplate.opsForValue().set(RedisKey.genKey4DeviceConnect(devNo), "connected", 1, TimeUnit.MINUTES);
        assertThat(rest.postForEntity("/id-induction/device/save", body, Map.class).getStatusCode().is2xxSuccessful()).isTrue();
        // The same device number, now bound to cid, cannot be bound to cid + 1.
        assertThat(rest.postForEntity("/id-induction/device/save", Map.of("cid", cid + 1, "devNo", devNo, "devName", "Gate", "belongToDid", 3), Map.class)
                .getStatusCode().isError()).isTrue();
    }

    @Test
    void aNumberWithSpacesRebindsTheFreedDevice() {
        long cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        String devNo = "DS" + cid;
        String bid = bind(cid, devNo);
        rest.postForObject("/id-induction/device/delete", Map.of("cid", cid, "bids", List.of(bid)), Map.class);

        // The padded number is trimmed, and the freed device comes back under its old bid for the
        // new company.
        assertThat(data(rest.postForObject("/id-induction/device/save",
                Map.of("cid", cid + 1, "devNo", " " + devNo + " ", "devName", "Gate", "belongToDid", 3), Map.class)))
                .containsEntry("bid", bid).containsEntry("devNo", devNo);
    }

    /** Binds a device whose heartbeat has just come in; returns its bid. */
    private String bind(long cid, String devNo) {
        // Marks the device connected for one minute, enough for the save that follows.
        redisTemplate.opsForValue().set(RedisKey.genKey4DeviceConnect(devNo), "connected", 1, TimeUnit.MINUTES);
        return (String) data(rest.postForObject("/id-induction/device/save",
                Map.of("cid", cid, "devNo", devNo, "devName", "Gate", "belongToDid", 3), Map.class)).get("bid");
    }

    /**
     * Unchecked cast of the response's data field; yields null if the field is missing.
     */
    private static Map<String, Object> data(Map<?, ?> response) {
        return (Map<String, Object>) response.get("data");
    }
}
