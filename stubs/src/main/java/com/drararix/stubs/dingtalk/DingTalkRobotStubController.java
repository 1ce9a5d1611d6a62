// Stand-in for DingTalk's custom robot webhook (oapi robot/send, signed mode): keeps the messages it accepts.
package com.drararix.stubs.dingtalk;

import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A message is accepted when its sign is the Base64 HmacSHA256 of "timestamp\nsecret" under the
 * robot's secret (setting dingtalk.robot.secrets.<access token>, else dingtalk.robot.secret); the
 * accepted ones are listed per access token.
 */
@RestController
@RequestMapping("/stub/dingtalk/robot")
public class DingTalkRobotStubController {

    @Value("${dingtalk.robot.secret:}")
    private String defaultSecret;
    @Autowired
    private Environment environment;

    private final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    /** DingTalk takes a text whose line breaks are sent unescaped, as the callers build it. */
    private static final ObjectMapper JSON = JsonMapper.builder().enable(JsonReadFeature.ALLOW_UNESCAPED_CONTROL_CHARS).build();

    @PostMapping("/send")
    public ResponseEntity<Map<String, Object>> send(@RequestParam("access_token") String token, @RequestParam String timestamp,
                                                    @RequestParam String sign, @RequestBody String body) throws Exception {
        // DingTalk also turns away a request whose timestamp is more than an hour from its own
        // clock; this stub checks only the sign, so any timestamp passes.
        String secret = environment.getProperty("dingtalk.robot.secrets." + token, defaultSecret);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal((timestamp + "\n" + secret).getBytes(StandardCharsets.UTF_8)));
        if (secret.isEmpty() || !expected.equals(sign)) {
            return ResponseEntity.ok(Map.of("errcode", 310000, "errmsg", "sign not match"));
        }
        messages.computeIfAbsent(token, k -> new ArrayList<>()).add(JSON.readValue(body, Map.class));
        return ResponseEntity.ok(Map.of("errcode", 0, "errmsg", "ok"));
    }

    /**
     * DingTalk's webhook has no call that lists the messages sent to it; this reading door exists
     * only in the stub.
     */
    @GetMapping("/messages")
    public List<Map<String, Object>> messages(@RequestParam("access_token") String token) {
        return messages.getOrDefault(token, List.of());
    }
}
