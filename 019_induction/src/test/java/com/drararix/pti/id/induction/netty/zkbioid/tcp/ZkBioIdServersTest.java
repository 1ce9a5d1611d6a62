/*
 * Starts the whole application on its configured ports and acts as a device over raw TCP. A
 * heartbeat hands out a secret and the business port, and visit logs are then sent with that
 * secret. Every message goes through send, which writes GBK-encoded JSON and reads back one
 * balanced JSON object. Results are checked in Redis, through EmployeeService, and in the notices
 * collected by the robot webhook stub over HTTP. Serial numbers and company ids are random, so
 * state left by earlier runs can't make a check pass.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.PtiApplication;
import com.drararix.pti.id.induction.biz.service.hr.EmployeeService;
import com.drararix.pti.id.induction.cons.RedisKey;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.RedisTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * A terminal speaking the JSON protocol to the heartbeat and business servers.
 */
@SpringBootTest(classes = PtiApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class ZkBioIdServersTest {

    /**
     * Both directions use GBK: requests are encoded with it and replies decoded with it, so the
     * Chinese name in a visit log travels as GBK bytes.
     */
    private static final Charset GBK = Charset.forName("GBK");

    @Value("${zkbioid.heartbeat.server-port}")
    private int heartbeatPort;
    @Value("${zkbioid.biz.server-port}")
    private int bizPort;
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private EmployeeService employeeService;

    @Test
    void heartbeatMarksConnectedAndAnswersSecretAndAddress() throws Exception {
        // A UUID suffix makes the serial number new on every run, so the Redis check can't pass on
        // a key left by an earlier run.
        String sn = "HB" + UUID.randomUUID();
        JSONObject data = heartbeat(sn);
        // The data object of the reply carries a 32-character secret and the business port the
        // device must use next.
        assertThat(data.getString("secret")).hasSize(32);
        assertThat(data.getIntValue("port")).isEqualTo(bizPort);
        assertThat(redisTemplate.opsForValue().get(RedisKey.genKey4DeviceConnect(sn))).isNotNull();
    }

    @Test
    void visitLogOfBoundDeviceBecomesPendingHireOnceAndWrongSecretIsRefused() throws Exception {
        // An 8-digit cid from 10,000,000 to 89,999,999; after the fixed 10-character prefix it
        // makes an 18-character idNo, and after VL it makes the serial number.
        long cid = ThreadLocalRandom.current().nextLong(10_000_000, 90_000_000);
        String sn = "VL" + cid;
        String secret = heartbeat(sn).getString("secret");
        // Binds the serial number to company cid through the HTTP API before any visit log is
        // sent.
        rest.postForObject("/id-induction/device/save", Map.of("cid", cid, "devNo", sn, "devName", "Gate", "belongToDid", 7), Map.class);
        String idNo = "1101011990" + cid;

        // The reply to a wrong secret is ignored; the refusal shows only as no employee being
        // created.
        visitLog(sn, "bad", idNo);
        assertThat(employeeService.findByIdentityCode(cid, idNo, true)).isNull();

        assertThat(visitLog(sn, secret, idNo)).contains("success");
        EmployeeDto emp = employeeService.findByIdentityCode(cid, idNo, true);
        assertThat(emp.getHiringStatus()).isEqualTo("PendingToHire");
        assertThat(emp.getFullName()).isEqualTo("李小龙");

        // A second valid log for the same idNo is expected to add a second, different notice
        // rather than a second hire.
        visitLog(sn, secret, idNo);
        List<Map<String, Object>> notices = rest.getForObject("/stub/wecom-robot/cgi-bin/webhook/messages?key=id-induction", List.class);
        // Filtered by serial number because the stub keeps notices from every test; exactly the
        // two for this device must be there.
        assertThat(notices).map(n -> String.valueOf(n.get("markdown"))).filteredOn(s -> s.contains(sn))
                .hasSize(2).anyMatch(s -> s.contains("待入职成功")).anyMatch(s -> s.contains("员工已入职"));
    }

    private JSONObject heartbeat(String sn) throws Exception {
        String reply = send(heartbeatPort, "{\"funcId\":\"device.upload.heartbeat\",\"params\":{\"sn\":\"" + sn + "\"}}");
        return JSON.parseObject(reply).getJSONObject("data");
    }

    private String visitLog(String sn, String secret, String idNo) throws Exception {
        return send(bizPort, "{\"funcId\":\"device.upload.visitlog\",\"params\":{\"sn\":\"" + sn + "\",\"secret\":\"" + secret
                + "\",\"log\":{\"name\":\"李小龙\",\"identityNumber\":\"" + idNo + "\",\"sex\":\"1\",\"birthday\":\"1990-11-27\"}}}");
    }

    /** Sends one JSON message and reads one JSON answer. */
    private static String send(int port, String json) throws Exception {
        try (Socket socket = new Socket("localhost", port)) {
            // A read that waits more than 5 seconds throws SocketTimeoutException, so the test
            // fails instead of hanging.
            socket.setSoTimeout(5000);
            socket.getOutputStream().write(json.getBytes(GBK));
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int depth = 0;
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
                // Brace depth goes up by one per opening brace and down by one per closing brace;
                // for {"a":{"b":1}} it runs 1, 2, 1, 0 and the method returns at the final brace.
                depth += b == '{' ? 1 : b == '}' ? -1 : 0;
                if (depth == 0 && b == '}') {
                    return out.toString(GBK);
                }
            }
            // Reached when the peer closes before a complete object arrives; the caller then gets
            // the empty string.
            return "";
        }
    }
}
