/*
 * Binds dahua and hanvon devices through the application's HTTP API while the gateways and the
 * time and HR services answer from endpoints under /stub, then checks each gateway's view of the
 * device. Every test uses a fresh random cid with the serials DS<cid> and HG<cid>. bind registers
 * the machine with the time endpoint, records its amType and serial in bound, and posts the bind.
 * leaveNoDevice then removes the device rows, the attendance rows, the cached entries and the
 * hanvon gateway registration, so the next test starts with neither device known.
 */
package com.drararix.pti.device;

import com.drararix.pti.PtiApplication;
import com.drararix.pti.device.biz.core.device.DeviceService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import static com.drararix.pti.device.DeviceTestSupport.form;
import static com.drararix.pti.device.DeviceTestSupport.poll;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * The two device gateways through their stand-ins (com.drararix.stubs.dahuasdk, com.drararix.stubs.hanvon): the Dahua SDK
 * gateway answers the login that binding leaves in Redis and logs the device out on its removal; the Hanvon gateway marks
 * its connected devices online and polls their commands.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class DeviceGatewaysTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private DeviceService deviceService;

    /**
     * Fresh for each test in [10,000,000, 90,000,000); serials such as DS12345678 and HG12345678
     * derive from it.
     */
    private long cid;
    /**
     * The amType and serial of every bind attempt, successful or not, whose cache entry the
     * cleanup drops.
     */
    private final List<String[]> bound = new ArrayList<>();

    @BeforeEach
    void company() {
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
    }

    @AfterEach
    void leaveNoDevice() {
        // The dev_no terms also catch these serials when the row's cid no longer matches, as after
        // an unbind.
        jdbc.update("DELETE FROM pti_device WHERE cid = ? OR dev_no IN (?, ?)", cid, "DS" + cid, "HG" + cid);
        jdbc.update("DELETE FROM pti_device_attlog_temp WHERE cid = ?", cid);
        // Cache entries are dropped after the rows are gone, for every device a bind was tried on.
        bound.forEach(d -> deviceService.cleanCache(d[0], d[1]));
        // Unregisters the hanvon serial from the gateway, so a later test sees it disconnected.
        rest.delete("/stub/hanvon-gateway/devices/HG" + cid);
    }

    @Test
    void dahuaSdkDeviceIsBoundThroughTheGatewaysLogin() {
        // deviceInfoExt carries the login credentials the gateway is expected to receive.
        Map<?, ?> answer = bind("dahua", "sdk", "DS" + cid, "{\"userName\":\"admin\",\"pwd\":\"admin123\"}");
        assertThat(answer.get("success")).as(String.valueOf(answer)).isEqualTo(true);
        assertThat(rest.getForObject("/stub/dahua-sdk-gateway/devices/DS" + cid, Map.class)).containsEntry("userName", "admin");
        // The same credentials must also be stored on the device row with amTag sdk.
        assertThat(jdbc.queryForList("SELECT device_info_ext FROM pti_device WHERE cid = ? AND dev_no = ? AND am_tag = 'sdk'", String.class, cid, "DS" + cid))
                .singleElement().asString().contains("\"userName\":\"admin\"");
    }

    @Test
    void dahuaSdkDeviceUnboundIsLoggedOutOfTheGateway() {
        assertThat(bind("dahua", "sdk", "DS" + cid, "{\"userName\":\"admin\",\"pwd\":\"admin123\"}").get("success")).isEqualTo(true);
        Map<?, ?> answer = rest.postForObject("/pti/device/unbindDevice", Map.of("cid", cid, "timeDeviceBids", List.of("td" + cid)), Map.class);
        assertThat(answer.get("success")).isEqualTo(true);
        // The supplier maps an empty gateway answer to a one-element list, so hasSize(1) holds
        // only once the device has been logged out.
        assertThat(poll(() -> rest.getForObject("/stub/dahua-sdk-gateway/devices/DS" + cid, Map.class).isEmpty() ? List.of(1) : List.of())).hasSize(1);
    }

    @Test
    void saveCardQueuesTheEmployeesValidIcCardsForTheDevice() {
        assertThat(bind("dahua", "sdk", "DS" + cid, "{\"userName\":\"admin\",\"pwd\":\"admin123\"}").get("success")).isEqualTo(true);
        rest.postForObject("/stub/hr/" + cid + "/employees", List.of(Map.of("eid", 1001, "hireInfo", Map.of("hiringStatus", "Active", "employeeCode", "E1001"))), List.class);
        // the time service holds the employee's cards: one in force, one expired
        rest.postForObject("/stub/time/" + cid + "/ic-cards", Map.of("1001", List.of(Map.of("icNo", "IC" + cid), Map.of("icNo", "OLD", "effectEnd", "2020-01-01"))), Map.class);
        Map<?, ?> answer = rest.postForObject("/pti/device/saveCard", Map.of("cid", cid, "amType", "dahua", "devNo", "DS" + cid, "eids", List.of(1001)), Map.class);
        assertThat(answer.get("success")).isEqualTo(true);
        // Only the card in force is queued, as one ADD_CARD command whose params carry its number;
        // the expired OLD card is left out.
        assertThat(jdbc.queryForList("SELECT params FROM pti_device_cmd WHERE cid = ? AND cmd = 'ADD_CARD'", String.class, cid))
                .singleElement().asString().contains("\"cardNo\":\"IC" + cid + "\"");
    }

    @Test
    void hanvonDeviceBindsOnlyWhileConnectedToTheGateway() {
        // There is no deviceInfoExt and the serial is not yet connected to the gateway, so the
        // bind must be refused with the message below.
        Map<?, ?> refused = bind("hanvon", "", "HG" + cid, null);
        assertThat(refused.get("success")).isEqualTo(false);
        assertThat(refused.get("msg")).isEqualTo("设备不在线，未与示例平台建立连接");
        // Once the gateway lists the device for cid, the same bind succeeds.
        rest.postForObject("/stub/hanvon-gateway/devices", Map.of("devNo", "HG" + cid, "cid", cid), Map.class);
        assertThat(bind("hanvon", "", "HG" + cid, null).get("success")).isEqualTo(true);
    }

    @Test
    void hanvonTaskHandlerTimeSyncReachesTheDeviceThroughTheGateway() {
        rest.postForObject("/stub/hanvon-gateway/devices", Map.of("devNo", "HG" + cid, "cid", cid), Map.class);
        assertThat(bind("hanvon", "", "HG" + cid, null).get("success")).isEqualTo(true);
        // Runs HanvonDeviceTaskHandler with an empty param through the job-run endpoint.
        rest.postForObject("/stub/xxl-job/run", form(Map.of("handler", "HanvonDeviceTaskHandler", "param", "")), String.class);
        // Waits until the gateway has received a SetDateTime message for the device.
        assertThat(poll(() -> ((List<?>) rest.getForObject("/stub/hanvon-gateway/devices/HG" + cid, Map.class).get("received")).stream()
                .filter(m -> "SetDateTime".equals(((Map<?, ?>) m).get("msgData"))).toList())).isNotEmpty();
        // Every AddAnyCmd command for the device must have reached sended.
        assertThat(jdbc.queryForList("SELECT cmd_status FROM pti_device_cmd WHERE cid = ? AND dev_no = ? AND cmd = 'AddAnyCmd'", String.class, cid, "HG" + cid))
                .containsOnly("sended");
    }

    /**
     * Registers the machine with the time endpoint first, then binds it as td<cid>; the answer is
     * returned unchecked so that tests can assert refusals.
     */
    private Map<?, ?> bind(String amType, String amTag, String devNo, String deviceInfoExt) {
        rest.postForObject("/stub/time/" + cid + "/machines", List.of(Map.of("amType", amType, "machineNo", devNo)), List.class);
        // A HashMap, because deviceInfoExt is optional and Map.of rejects null values.
        Map<String, Object> request = new HashMap<>(Map.of("cid", cid, "amType", amType, "amTag", amTag, "devNo", devNo,
                "devName", "door", "timeDeviceBid", "td" + cid));
        if (deviceInfoExt != null) {
            request.put("deviceInfoExt", deviceInfoExt);
        }
        // Recorded before the post, so a failed bind is cleaned up as well.
        bound.add(new String[]{amType, devNo});
        return rest.postForObject("/pti/device/bindDevice", request, Map.class);
    }
}
