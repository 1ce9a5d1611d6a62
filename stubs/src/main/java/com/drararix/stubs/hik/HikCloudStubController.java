// Stand-in for the Hik cloud open API (hik.yunmou.domain) that 009_device's HikYunMouBaseService calls: client-credential tokens, groups, devices and the persons on them, and the message consumer (consumer group, messages, offsets).
package com.drararix.stubs.hik;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Apps ({clientId, clientSecret}) and the messages the cloud holds for an app ({clientId, msgType,
 * content}) go in through /stub/hik-cloud/admin/*. A consumer reads the app's messages from its
 * committed offset; without autoCommit the offset moves on only when the offsets call commits what
 * was read. GET /stub/hik-cloud/admin/offsets?clientId= shows the committed offsets. Groups and
 * devices added by an app, with the persons put on them, are kept (GET
 * /stub/hik-cloud/admin/devices?deviceSerial=). Code 200 is
 * success.
 */
@RestController
@RequestMapping("/stub/hik-cloud")
public class HikCloudStubController {

    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    /** consumerId -> [clientId, committed offset, read up to] */
    private final Map<String, Object[]> consumers = new ConcurrentHashMap<>();
    /** groupId -> group; deviceSerial -> device, each with the clientId that added it */
    private final Map<String, Map<String, String>> groups = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /** deviceSerial -> employeeNo -> person */
    private final Map<String, Map<String, Map<String, String>>> persons = new ConcurrentHashMap<>();

    @PostMapping("/admin/apps")
    public Map<String, Object> putApp(@RequestBody Map<String, String> app) {
        secrets.put(app.get("clientId"), app.get("clientSecret"));
        return result(200, "ok", app.get("clientId"));
    }

    @PostMapping("/admin/messages")
    public Map<String, Object> putMessage(@RequestBody Map<String, Object> message) {
        List<Map<String, Object>> list = messages.computeIfAbsent(String.valueOf(message.get("clientId")), k -> new ArrayList<>());
        synchronized (list) {
            list.add(Map.of("msgType", message.get("msgType"), "content", message.get("content")));
            return result(200, "ok", list.size());
        }
    }

    @GetMapping("/admin/offsets")
    public Map<String, Object> offsets(@RequestParam String clientId) {
        Map<String, Object> offsets = new LinkedHashMap<>();
        consumers.forEach((id, c) -> {
            if (clientId.equals(c[0])) {
                offsets.put(id, c[1]);
            }
        });
        return offsets;
    }

    @GetMapping("/admin/devices")
    public Map<String, Object> device(@RequestParam String deviceSerial) {
        Map<String, Object> device = new LinkedHashMap<>(devices.getOrDefault(deviceSerial, Map.of()));
        device.put("persons", persons.getOrDefault(deviceSerial, Map.of()));
        return device;
    }

    @PostMapping("/api/v1/community/access/personnels")
    public Map<String, Object> addPerson(@RequestHeader(value = "Authorization", required = false) String auth, @RequestParam Map<String, String> person) {
        Map<String, String> device = ownDevice(auth, person.get("deviceSerial"));
        if (device == null) {
            return result(404, "device not found", null);
        }
        Map<String, Map<String, String>> held = persons.computeIfAbsent(person.get("deviceSerial"), k -> new ConcurrentHashMap<>());
        if (held.putIfAbsent(person.get("employeeNo"), new LinkedHashMap<>(person)) != null) {
            return result(409, "employeeNo exists", null);
        }
        return result(200, "ok", null);
    }

    @PutMapping("/api/v1/community/access/personnels")
    public Map<String, Object> updatePerson(@RequestHeader(value = "Authorization", required = false) String auth, @RequestParam Map<String, String> person) {
        if (ownDevice(auth, person.get("deviceSerial")) == null) {
            return result(404, "device not found", null);
        }
        Map<String, String> held = persons.getOrDefault(person.get("deviceSerial"), Map.of()).get(person.get("employeeNo"));
        if (held == null) {
            return result(404, "employeeNo not found", null);
        }
        held.putAll(person);
        return result(200, "ok", null);
    }

    @GetMapping("/api/v1/community/access/personnels")
    public Map<String, Object> listPersons(@RequestHeader(value = "Authorization", required = false) String auth, @RequestParam String deviceId,
                                           @RequestParam(required = false) List<String> employeeNoList) {
        String clientId = client(auth);
        Map<String, String> device = devices.values().stream().filter(d -> deviceId.equals(d.get("deviceId"))).findFirst().orElse(null);
        if (clientId == null || device == null || !clientId.equals(device.get("clientId"))) {
            return result(404, "device not found", null);
        }
        List<Map<String, String>> users = new ArrayList<>(persons.getOrDefault(device.get("deviceSerial"), Map.of()).values());
        users.removeIf(u -> employeeNoList != null && !employeeNoList.contains(u.get("employeeNo")));
        return result(200, "ok", Map.of("userList", users));
    }

    @PostMapping("/api/v1/community/access/personnels/actions/batchDelete")
    public Map<String, Object> deletePersons(@RequestHeader(value = "Authorization", required = false) String auth, @RequestParam String deviceSerial,
                                             @RequestParam String mode, @RequestParam(required = false) List<String> employeeNoList) {
        if (ownDevice(auth, deviceSerial) == null) {
            return result(404, "device not found", null);
        }
        Map<String, Map<String, String>> held = persons.getOrDefault(deviceSerial, new ConcurrentHashMap<>());
        if ("all".equals(mode)) {
            held.clear();
        } else if (employeeNoList != null) {
            employeeNoList.forEach(held::remove);
        }
        return result(200, "ok", null);
    }

    @PostMapping("/v1/groups/add")
    public Map<String, Object> addGroup(@RequestHeader(value = "Authorization", required = false) String auth, @RequestParam String groupName,
                                        @RequestParam(required = false) String groupNo) {
        String clientId = client(auth);
        if (clientId == null) {
            return result(401, "invalid token", null);
        }
        String groupId = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> group = new LinkedHashMap<>(Map.of("groupId", groupId, "groupName", groupName, "clientId", clientId));
        group.put("groupNo", groupNo);
        groups.put(groupId, group);
        return result(200, "ok", group);
    }

    @PostMapping("/v1/devices/add")
    public Map<String, Object> addDevice(@RequestHeader(value = "Authorization", required = false) String auth, @RequestParam String groupId,
                                         @RequestParam String deviceSerial, @RequestParam String validateCode) {
        String clientId = client(auth);
        if (clientId == null) {
            return result(401, "invalid token", null);
        }
        Map<String, String> group = groups.get(groupId);
        if (group == null || !clientId.equals(group.get("clientId"))) {
            return result(404, "group not found", null);
        }
        Map<String, String> held = devices.get(deviceSerial);
        if (held != null && !clientId.equals(held.get("clientId"))) {
            return result(409, "device added by another account", null);
        }
        Map<String, String> device = new LinkedHashMap<>(Map.of("deviceId", held == null ? UUID.randomUUID().toString().replace("-", "") : held.get("deviceId"),
                "deviceSerial", deviceSerial, "groupId", groupId, "validateCode", validateCode, "clientId", clientId));
        devices.put(deviceSerial, device);
        return result(200, "ok", device);
    }

    @PostMapping("/oauth/token")
    public Map<String, Object> token(@RequestParam("client_id") String clientId, @RequestParam("client_secret") String clientSecret,
                                     @RequestParam("grant_type") String grantType) {
        if (!"client_credentials".equals(grantType) || !clientSecret.equals(secrets.get(clientId))) {
            return result(401, "invalid client", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, clientId);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", token);
        body.put("token_type", "bearer");
        // Under OAuth, expires_in is the token's lifetime in seconds, but this stub never removes
        // a token from tokens, so a token stays valid until the stub restarts.
        body.put("expires_in", 7200);
        return body;
    }

    @PostMapping("/api/v1/mq/consumer/group1")
    public Map<String, Object> addConsumer(@RequestHeader(value = "Authorization", required = false) String auth, @RequestParam String consumerName) {
        String clientId = client(auth);
        if (clientId == null) {
            return result(401, "invalid token", null);
        }
        String consumerId = UUID.randomUUID().toString().replace("-", "");
        consumers.put(consumerId, new Object[]{clientId, 0, 0});
        return result(200, "ok", Map.of("consumerId", consumerId, "consumerName", consumerName));
    }

    @PostMapping("/api/v1/mq/consumer/messages")
    public Map<String, Object> consume(@RequestHeader(value = "Authorization", required = false) String auth, @RequestParam String consumerId,
                                       @RequestParam(defaultValue = "true") boolean autoCommit) {
        String clientId = client(auth);
        Object[] consumer = consumers.get(consumerId);
        if (clientId == null || consumer == null || !clientId.equals(consumer[0])) {
            return result(514002, "consumerId invalid", null);
        }
        List<Map<String, Object>> list = messages.getOrDefault(clientId, new ArrayList<>());
        synchronized (list) {
            List<Map<String, Object>> batch = new ArrayList<>(list.subList((int) consumer[1], list.size()));
            consumer[2] = list.size();
            if (autoCommit) {
                consumer[1] = list.size();
            }
            return result(200, "ok", batch);
        }
    }

    @PostMapping("/api/v1/mq/consumer/offsets")
    public Map<String, Object> commit(@RequestHeader(value = "Authorization", required = false) String auth, @RequestParam String consumerId) {
        String clientId = client(auth);
        Object[] consumer = consumers.get(consumerId);
        if (clientId == null || consumer == null || !clientId.equals(consumer[0])) {
            return result(514002, "consumerId invalid", null);
        }
        consumer[1] = consumer[2];
        return result(200, "ok", new ArrayList<>());
    }

    private Map<String, String> ownDevice(String auth, String deviceSerial) {
        String clientId = client(auth);
        Map<String, String> device = deviceSerial == null ? null : devices.get(deviceSerial);
        return clientId != null && device != null && clientId.equals(device.get("clientId")) ? device : null;
    }

    private String client(String auth) {
        if (auth == null || auth.isBlank()) {
            return null;
        }
        String[] parts = auth.trim().split("\\s+");
        return tokens.get(parts[parts.length - 1]);
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return body;
    }
}
