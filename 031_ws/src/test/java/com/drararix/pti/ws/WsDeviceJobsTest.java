/*
 * End-to-end tests that start the whole application on its fixed port and connect websocket
 * clients as ZhenDi and FeiPu terminals. Each test gets a random cid and a devNo derived from it,
 * and brings its device online. It then drives one job, REST call or MQ message through the stub
 * endpoints and answers whatever the device receives. Every database check goes through poll,
 * because rows appear only after the exchange has returned.
 */
package com.drararix.pti.ws;

import com.drararix.pti.PtiApplication;
import com.drararix.pti.device.api.PtiDeviceOpenApi;
import com.drararix.pti.device.domain.request.device.DeviceOnlineStatusRequest;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.CloseReason;
import javax.websocket.ContainerProvider;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.Session;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * ZhenDi (XML) and FeiPu (JSON) terminals connected over websocket to a fresh company; each job driven as its user does.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class WsDeviceJobsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private PtiDeviceOpenApi openApi;
    @Value("${server.port}")
    private int port;

    /**
     * newCompany sets cid and devNo before each test, and every SQL check filters on them, so rows
     * from earlier tests or runs never match.
     */
    private long cid;
    private String devNo;

    @BeforeEach
    void newCompany() {
        // The upper bound of nextLong is exclusive, so cid always has eight digits; for example,
        // 12345678 gives ZD12345678.
        cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        devNo = "ZD" + cid;
    }

    @Test
    void zhendiDeviceRegistersLogsInAndPushesSignIns() throws Exception {
        Device device = zhendiOnline();
        assertThat(device.send(xml("Event", "TimeLog", "Rrid", "r1", "DeviceSerialNo", devNo, "UserID", "1001",
                "Time", "2026-12-14-T08:01:02Z", "Action", "Face"))).contains("<Result>OK</Result>");
        assertThat(poll(() -> attLogs())).containsExactly("1001");
    }

    @Test
    void zhenDiTaskJobSendsTheDevicesCommandsAndStoresItsReply() throws Exception {
        Device device = zhendiOnline();
        // syncAttLog leaves one GetAttendanceLog command pending, and the consumeCmd job then
        // sends it over the open session.
        syncAttLog();
        runJob("zhenDiTaskJobHandler", "consumeCmd");
        answerAttLogRequest(device);
    }

    @Test
    void consumeCmdFacadeSendsTheCommandsOfALocalDevice() throws Exception {
        Device device = zhendiOnline();
        syncAttLog();
        // Same flow as the job test, but the pending command is pushed through POST
        // /zhendi/consumeCmd.
        Map<?, ?> resp = rest.postForObject("/zhendi/consumeCmd", Map.of("devNo", devNo), Map.class);
        assertThat(resp.get("success")).isEqualTo(true);
        answerAttLogRequest(device);
    }

    @Test
    void kickOutJobClosesADeletedDevice() throws Exception {
        Device device = zhendiOnline();
        // This UNHANDLED DEVICE_DELETE task for the devNo is what the kickOutDevice run acts on.
        jdbc.update("INSERT INTO pti_device_task (cid, bid, status, task_type, am_type, dev_no, task_status) VALUES (?, ?, 0, 'DEVICE_DELETE', 'zhendi', ?, 'UNHANDLED')",
                cid, "kick" + cid, devNo);
        runJob("zhenDiTaskJobHandler", "kickOutDevice");
        // onClose sets device.closed, so a non-null value shows that the server ended the session;
        // the host_name must then be empty and the device offline.
        assertThat(poll(() -> device.closed)).isNotNull();
        assertThat(poll(() -> jdbc.queryForList("SELECT host_name FROM pti_zhendi WHERE dev_no = ? AND host_name = ''", String.class, devNo))).hasSize(1);
        assertThat(poll(() -> online("0"))).hasSize(1);
    }

    @Test
    void checkOnlineBroadcastRestoresTheStatusOfADeviceConnectedHere() throws Exception {
        zhendiOnline();
        // another instance lost its old connection of this device: it marks it offline and broadcasts the check
        DeviceOnlineStatusRequest offline = new DeviceOnlineStatusRequest();
        offline.setAmType("zhendi");
        offline.setDevNo(devNo);
        // The request sets only amType and devNo; the next assertion shows that this marks the
        // device offline.
        openApi.updateOnlineStatus(offline);
        assertThat(online("0")).hasSize(1);
        // This instance still holds the session, so the check message must turn the device online
        // again.
        rest.postForObject("/stub/mq/HR_DATA_TOPIC/PTI_DEVICE_WS_CHECK_ONLINE", Map.of("amType", "zhendi", "devNo", devNo), String.class);
        assertThat(poll(() -> online("1"))).hasSize(1);
    }

    @Test
    void feipuDevicePingsGetsItsCommandsAndUploadsRecords() throws Exception {
        devNo = "FP" + cid;
        // A FeiPu device passes its serial number as the SerialNo query parameter and has no
        // register or login exchange.
        Device device = connect("/restapi/api/ws?SerialNo=" + devNo);
        assertThat(device.send("ping")).isEqualTo("pong");
        assertThat(bind("feipu")).isEqualTo(true);
        syncAttLog();
        runJob("feiPuTaskJobHandler", "consumeCmd");
        // The command arrives unprompted, so it is taken from the inbound queue rather than
        // through send.
        String request = poll(() -> device.in.poll());
        assertThat(request).contains("\"method\":\"accessRecord.find\"");
        // queryForObject needs exactly one command row for this cid, which holds after a single
        // syncAttLog; the request's JSON id is that row's id.
        Long id = jdbc.queryForObject("SELECT id FROM pti_device_cmd WHERE cid = ?", Long.class, cid);
        assertThat(request).contains("\"id\":" + id);
        // The reply echoes that id, and that command must then reach cmd_status responsed.
        device.session.getBasicRemote().sendText("{\"id\":" + id + ",\"method\":\"accessRecord.find\",\"result\":true,"
                + "\"params\":{\"records\":[{\"time\":1797235200,\"personCode\":\"3001\",\"accessType\":\"Face\"}]}}");
        assertThat(poll(() -> attLogs())).containsExactly("3001");
        assertThat(poll(() -> jdbc.queryForList("SELECT id FROM pti_device_cmd WHERE id = ? AND cmd_status = 'responsed'", Long.class, id))).hasSize(1);
    }

    /** A new device registers; once the admin has bound it (it has been seen), it logs in and is online. */
    private Device zhendiOnline() throws Exception {
        Device device = connect("/checkin");
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand back the last Register reply.
        String[] reg = new String[1];
        // the platform sees a device once its session is held: the device registers (again) until the admin can bind it
        assertThat(poll(() -> {
            // Each round re-sends Register and keeps its reply, so the token is read from the last
            // one.
            reg[0] = device.send(xml("Request", "Register", "Rrid", "1", "DeviceSerialNo", devNo));
            return bind("zhendi");
        })).isEqualTo(true);
        // Adding 7, the length of <Token>, skips the opening tag, leaving only the text up to
        // </Token>.
        String token = reg[0].substring(reg[0].indexOf("<Token>") + 7, reg[0].indexOf("</Token>"));
        assertThat(device.send(xml("Request", "Login", "Rrid", "2", "DeviceSerialNo", devNo, "Token", token))).contains("<Result>OK</Result>");
        // After an OK login, the device row must turn online and pti_zhendi must hold exactly the
        // token that was issued.
        assertThat(poll(() -> online("1"))).hasSize(1);
        assertThat(poll(() -> jdbc.queryForList("SELECT token FROM pti_zhendi WHERE dev_no = ?", String.class, devNo))).containsExactly(token);
        return device;
    }

    private void answerAttLogRequest(Device device) throws Exception {
        // Takes the next pushed frame; any earlier unread message in the queue would be taken
        // instead.
        String request = poll(() -> device.in.poll());
        // The command's bid is the Ccid of the request and the Actid of the reply, which ties the
        // answer to its command row.
        String bid = jdbc.queryForObject("SELECT bid FROM pti_device_cmd WHERE cid = ?", String.class, cid);
        assertThat(request).contains("<Request>GetAttendanceLog</Request>").contains("<Ccid>" + bid + "</Ccid>");
        // The AttendanceLog value is raw XML that xml inserts unescaped, carrying one log for user
        // 1002.
        device.session.getBasicRemote().sendText(xml("Response", "GetAttendanceLog", "Actid", bid, "DeviceSerialNo", devNo, "Result", "OK",
                "AttendanceLog", "<Log><UserID>1002</UserID><Time>2026-12-13-T09:00:00Z</Time><Action>FP</Action></Log>"));
        assertThat(poll(() -> attLogs())).containsExactly("1002");
        assertThat(poll(() -> jdbc.queryForList("SELECT bid FROM pti_device_cmd WHERE bid = ? AND cmd_status = 'responsed'", String.class, bid))).hasSize(1);
    }

    private Boolean bind(String amType) {
        // The machine is first registered for this cid, then bound with a timeDeviceBid derived
        // from cid.
        rest.postForObject("/stub/time/" + cid + "/machines", List.of(Map.of("amType", amType, "machineNo", devNo)), List.class);
        Map<?, ?> bound = rest.postForObject("/pti/device/bindDevice", Map.of("cid", cid, "amType", amType, "amTag", "att", "devNo", devNo,
                "devName", "door", "timeDeviceBid", "td" + cid), Map.class);
        // Returns null instead of false, because poll stops only on a non-null value, so a failed
        // bind is retried.
        return Boolean.TRUE.equals(bound.get("success")) ? true : null;
    }

    private void syncAttLog() {
        // Asks for one day of logs from this device only, which the tests expect to leave exactly
        // one pending command.
        Map<?, ?> resp = rest.postForObject("/pti/device/tool/syncAttLog", Map.of("cid", cid, "deviceBids", List.of(devNo),
                "startTime", "2026-12-13 00:00:00", "endTime", "2026-12-14 00:00:00"), Map.class);
        assertThat(resp.get("success")).isEqualTo(true);
    }

    private void runJob(String handler, String param) {
        // The handler and param go form-encoded; the param selects which job method runs, such as
        // consumeCmd or kickOutDevice.
        rest.postForObject("/stub/xxl-job/run", form("handler", handler, "param", param), String.class);
    }

    private List<String> attLogs() {
        return jdbc.queryForList("SELECT dev_emp_no FROM pti_device_attlog_temp WHERE cid = ? AND dev_no = ?", String.class, cid, devNo);
    }

    private List<String> online(String online) {
        return jdbc.queryForList("SELECT dev_no FROM pti_device WHERE dev_no = ? AND online = ?", String.class, devNo, online);
    }

    /**
     * Takes alternating key/value arguments; an odd count throws ArrayIndexOutOfBoundsException at
     * the last key.
     */
    private static LinkedMultiValueMap<String, String> form(String... kv) {
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        return form;
    }

    /**
     * Wraps alternating tag/value pairs in <Message> without escaping; for example, xml("Request",
     * "Register") gives <Message><Request>Register</Request></Message>.
     */
    private static String xml(String... kv) {
        StringBuilder sb = new StringBuilder("<Message>");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append('<').append(kv[i]).append('>').append(kv[i + 1]).append("</").append(kv[i]).append('>');
        }
        return sb.append("</Message>").toString();
    }

    /** The result once it is non-null and non-empty, or the last one after 10 seconds. */
    private static <T> T poll(Supplier<T> read) throws InterruptedException {
        T value = null;
        for (int i = 0; i < 100; i++) {
            value = read.get();
            // An empty List counts as not ready, so row queries retry until a row appears; any
            // other non-null value, false included, returns at once.
            if (value != null && !(value instanceof List && ((List<?>) value).isEmpty())) {
                return value;
            }
            Thread.sleep(100);
        }
        return value;
    }

    private Device connect(String path) throws Exception {
        Device device = new Device();
        ContainerProvider.getWebSocketContainer().connectToServer(device, ClientEndpointConfig.Builder.create().build(),
                URI.create("ws://localhost:" + port + path));
        return device;
    }

    /** A terminal: collects what the server sends. */
    static class Device extends Endpoint {
        /**
         * Thread-safe queue, filled on the container's threads and drained by the test thread.
         */
        final BlockingQueue<String> in = new LinkedBlockingQueue<>();
        /**
         * These fields are volatile because onOpen and onClose run on container threads while the
         * test thread reads them.
         */
        volatile Session session;
        volatile CloseReason closed;

        @Override
        public void onOpen(Session session, EndpointConfig config) {
            this.session = session;
            session.addMessageHandler(String.class, in::add);
        }

        @Override
        public void onClose(Session session, CloseReason reason) {
            closed = reason;
        }

        /**
         * Sends the text, then waits up to ten seconds for the next queued message and returns
         * null on timeout. It assumes nothing else is unread, since it returns whatever comes
         * first.
         */
        String send(String text) {
            try {
                session.getBasicRemote().sendText(text);
                return in.poll(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
