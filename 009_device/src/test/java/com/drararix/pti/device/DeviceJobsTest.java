package com.drararix.pti.device;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.device.api.PtiDeviceOpenApi;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.request.device.DeviceQueryRequest;
import com.drararix.time.device.api.TimeDeviceStore;
import com.drararix.time.device.domain.dto.machine.MachineDto;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jms.core.JmsMessagingTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * One ZKTeco attendance device connected and bound to a fresh company; each job driven as its user does.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class DeviceJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private PtiDeviceOpenApi openApi;
    @Autowired
    private TimeDeviceStore timeDeviceStore;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    @Qualifier("iscActiveMqJmsMessageTemplate")
    private JmsMessagingTemplate iscJms;

    private long cid;
    private String devNo;

    @BeforeEach
    void bindDevice() {
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        devNo = "ZK" + cid;
        // the time-device service holds the machine; the device connects, unknown yet; then the admin binds it
        addMachine("zkt", devNo);
        assertThat(rest.getForObject("/iclock/cdata?options=all&SN=" + devNo, String.class)).isEqualTo("UNKNOWN DEVICE");
        Map<?, ?> bound = rest.postForObject("/pti/device/bindDevice", Map.of("cid", cid, "amType", "zkt", "amTag", "att", "devNo", devNo,
                "devName", "door", "timeDeviceBid", "td" + cid), Map.class);
        assertThat(bound.get("success")).isEqualTo(true);
    }

    @Test
    void zktPushStoresAttLogsAndGetsItsCommands() {
        assertThat(push("/iclock/cdata?table=ATTLOG&Stamp=1", "1001\t2026-12-14 08:01:02\t0\t1\t0\t0\t0\n")).isEqualTo("OK");
        assertThat(jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo))
                .containsExactly("1001");

        syncAttLog();
        String cmd = rest.getForObject("/iclock/getrequest?SN=" + devNo, String.class);
        String bid = jdbc.queryForObject("SELECT bid FROM pti_device_cmd WHERE cid = ?", String.class, cid);
        assertThat(cmd).startsWith("C:" + bid + ":DATA QUERY ATTLOG StartTime=2026-12-13 00:00:00");

        push("/iclock/devicecmd?", "ID=" + bid + "&Return=0&CMD=DATA");
        assertThat(jdbc.queryForObject("SELECT cmd_status FROM pti_device_cmd WHERE bid = ?", String.class, bid)).isEqualTo("responsed");
    }

    @Test
    void deviceJobHandlerSyncAttLogQueuesACommandPerDevice() {
        rest.postForObject("/stub/xxl-job/run", form(Map.of("handler", "deviceJobHandler", "param", "syncAttLog")), String.class);
        assertThat(poll(() -> jdbc.queryForList("SELECT cmd FROM pti_device_cmd WHERE cid = ?", String.class, cid))).contains("SYNC_ATT_LOG");
    }

    @Test
    void cmdClearEventCancelsTheDevicesCommands() {
        syncAttLog();
        rest.postForObject("/stub/mq/HR_DATA_TOPIC/PTI_DEVICE_CMD_CLEAR_EVENT",
                Map.of("cid", cid, "amType", "zkt", "devNo", devNo), String.class);
        assertThat(poll(() -> jdbc.queryForList("SELECT cmd_status FROM pti_device_cmd WHERE cid = ? AND cmd_status = 'cancelled'", String.class, cid)))
                .hasSize(1);
    }

    @Test
    void hikIscQueueRecognitionIsStoredAsAttLog() {
        String hikNo = "HIK" + cid;
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, am_tag, dev_no, online) VALUES (?, ?, 0, 'hik', 'isc', ?, '1')", cid, "hik" + cid, hikNo);
        iscJms.convertAndSend("hik.isc.queue", "{\"deviceId\":\"" + hikNo + "\",\"personId\":\"2001\",\"personType\":1,\"signTime\":\"2026-12-14 09:00:00\"}");
        assertThat(poll(() -> jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, hikNo)))
                .containsExactly("2001");
    }

    @Test
    void yufanStatusJobTakesTheOnlineStateFromTheCloud() {
        String key = "YF" + cid;
        rest.postForObject("/pti/device/app/create", Map.of("cid", cid, "amType", "yufan", "appId", "app" + cid, "appKey", "k" + cid, "appSecret", "s"), Map.class);
        rest.postForObject("/stub/uniubi/admin/apps", Map.of("appId", "app" + cid, "appKey", "k" + cid, "appSecret", "s"), Map.class);
        rest.postForObject("/stub/uniubi/admin/devices", Map.of("appId", "app" + cid, "deviceKey", key, "onlineState", 1), Map.class);
        jdbc.update("INSERT INTO pti_device (cid, bid, status, am_type, dev_no, online) VALUES (?, ?, 0, 'yufan', ?, '0')", cid, "yf" + cid, key);
        deviceService.cleanCache("yufan", key);
        addMachine("yufan", key);
        rest.postForObject("/stub/xxl-job/run", form(Map.of("handler", "YufanDeviceStatusJobHandler", "param", "")), String.class);
        try {
            assertThat(poll(() -> jdbc.queryForList("SELECT dev_no FROM pti_device WHERE dev_no = ? AND online = '1'", String.class, key))).hasSize(1);
        } finally {
            // the status job visits every Yufan device: leave none behind for later runs
            jdbc.update("DELETE FROM pti_device WHERE dev_no = ?", key);
            deviceService.cleanCache("yufan", key);
        }
    }

    @Test
    void openApiFindsTheBoundDeviceInProcess() {
        DeviceQueryRequest request = new DeviceQueryRequest();
        request.setAmType("zkt");
        request.setDevNo(devNo);
        Response<DeviceDto> resp = openApi.findByDevNo(request);
        assertThat(resp.getData().getCid()).isEqualTo(cid);
    }

    private void addMachine(String amType, String machineNo) {
        MachineDto machine = new MachineDto();
        machine.setCid(cid);
        machine.setAmType(amType);
        machine.setMachineNo(machineNo);
        timeDeviceStore.machines.put(TimeDeviceStore.key(amType, machineNo), machine);
    }

    private void syncAttLog() {
        Map<?, ?> resp = rest.postForObject("/pti/device/tool/syncAttLog", form(Map.of("cid", String.valueOf(cid), "deviceBids", devNo,
                "startTime", "2026-12-13 00:00:00", "endTime", "2026-12-14 00:00:00")), Map.class);
        assertThat(resp.get("success")).isEqualTo(true);
    }

    private String push(String path, String body) {
        return rest.postForObject(path + (path.contains("?") ? "&" : "?") + "SN=" + devNo, text(body), String.class);
    }

    private static HttpEntity<String> text(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        return new HttpEntity<>(body, headers);
    }

    private static HttpEntity<MultiValueMap<String, String>> form(Map<String, String> values) {
        MultiValueMap<String, String> map = new LinkedMultiValueMap<>();
        values.forEach(map::add);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return new HttpEntity<>(map, headers);
    }

    private static <T extends List<?>> T poll(Supplier<T> query) {
        T result = query.get();
        for (int i = 0; i < 200 && result.isEmpty(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            result = query.get();
        }
        return result;
    }
}
