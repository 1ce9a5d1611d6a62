package com.drararix.pti.id.induction.biz.export;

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
class DeviceExportTaskTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private RedisTemplate redisTemplate;

    @Test
    void exportsTheFilteredDevicesAsExcelRows() {
        long cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        for (String devNo : List.of("EA" + cid, "EB" + cid)) {
            // Binding fails without a recent heartbeat key; the one-minute expiry covers the save
            // that follows.
            redisTemplate.opsForValue().set(RedisKey.genKey4DeviceConnect(devNo), "connected", 1, TimeUnit.MINUTES);
            rest.postForObject("/id-induction/device/save", Map.of("cid", cid, "devNo", devNo, "devName", devNo, "belongToDid", 3), Map.class);
        }
        String search = "{\"metaQueryList\":[{\"metaField\":\"devNo\",\"values\":[\"EB" + cid + "\"]},"
                + "{\"metaField\":\"gmt_create\",\"values\":[\"2099-01-01\",\"2000-01-01\"]}]}";
        Map<?, ?> page = rest.postForObject("/stub/async-task/run", Map.of("taskKey", "device_id_induction_export", "cid", cid,
                "bizCallback", search, "pageIndex", 1, "pageSize", 10), Map.class);

        // Takes the first entry of excelMaps and reads its dataList, where each row is a list of
        // field and value maps.
        List<List<Map<String, Object>>> rows = (List) ((Map<?, ?>) ((List<?>) page.get("excelMaps")).get(0)).get("dataList");
        assertThat(rows).singleElement().satisfies(r -> assertThat(r).contains(Map.of("field", "devNo", "value", "EB" + cid)));
    }
}
