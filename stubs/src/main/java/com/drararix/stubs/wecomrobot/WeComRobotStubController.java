// Stand-in for the WeCom (WeChat Work) group-robot webhook (POST /cgi-bin/webhook/send?key=...).
package com.drararix.stubs.wecomrobot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Keeps the messages posted to each robot key, as the robot's group would show them; a message
 * without msgtype is refused with the robot's error code. GET lists a key's messages.
 */
@RestController
@RequestMapping("/stub/wecom-robot/cgi-bin/webhook")
public class WeComRobotStubController {

    private final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();

    @PostMapping("/send")
    public Map<String, Object> send(@RequestParam("key") String key, @RequestBody Map<String, Object> message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (message.get("msgtype") == null) {
            reply.put("errcode", 40008);
            reply.put("errmsg", "invalid message type");
            return reply;
        }
        // Any key is accepted, and any body with a msgtype is kept; the real webhook refuses a key
        // it did not issue and checks the message's content.
        messages.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(message);
        reply.put("errcode", 0);
        reply.put("errmsg", "ok");
        return reply;
    }

    @GetMapping("/messages")
    public List<Map<String, Object>> messages(@RequestParam("key") String key) {
        return new ArrayList<>(messages.getOrDefault(key, new ArrayList<>()));
    }
}
