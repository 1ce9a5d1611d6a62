// Stand-in for the Uni-Ubi (Yufan) WO open platform that 009_device's wosdk clients call (yufan.wo.base-url): app token, devices,
// persons, faces, device-person authorizations and recognition retries; and for its aiot face-quality service (yufan.aiot.base-url):
// token and /valid/detect, where an image that decodes passes (a plain stand-in: it judges no face).
package com.drararix.stubs.uniubi;

import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Apps ({appId, appKey, appSecret}) and devices ({appId, deviceKey, name, onlineState}) go in through
 * /stub/uniubi/admin/*. A token is issued for a signature md5(appKey + timestamp + appSecret) and
 * must come back in the "token" header. Answers use the platform's envelope: result 1 is success.
 * Persons (with their faces), device authorizations and retries are kept per app; GET /admin/apps/{appId} shows them.
 */
@RestController
@RequestMapping("/stub/uniubi")
public class UniUbiStubController {

    /**
     * Apps, devices, tokens, persons, faces, authorizations and retries live only in these
     * in-memory maps, so all of them are lost when the stub stops, unlike the real platform, which
     * keeps its registered persons and devices.
     */
    private final Map<String, Map<String, Object>> apps = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> persons = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> authorizations = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> retries = new ConcurrentHashMap<>();

    @PostMapping("/admin/apps")
    public Map<String, Object> addApp(@RequestBody Map<String, Object> app) {
        apps.put(String.valueOf(app.get("appId")), app);
        return result(1, null, null, app);
    }

    @PostMapping("/admin/devices")
    public Map<String, Object> addDevice(@RequestBody Map<String, Object> device) {
        devices.put(device.get("appId") + ":" + device.get("deviceKey"), device);
        return result(1, null, null, device);
    }

    @GetMapping("/v1/{appId}/auth")
    public Map<String, Object> auth(@PathVariable String appId, @RequestHeader(value = "appKey", required = false) String appKey,
                                    @RequestHeader(value = "timestamp", required = false) String timestamp,
                                    @RequestHeader(value = "sign", required = false) String sign) {
        Map<String, Object> app = apps.get(appId);
        if (app == null || !String.valueOf(app.get("appKey")).equals(appKey)) {
            return result(0, "WO_EXP-101", "app not found", null);
        }
        String expected = DigestUtils.md5DigestAsHex((appKey + timestamp + app.get("appSecret")).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(sign)) {
            return result(0, "WO_EXP-102", "sign error", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, appId);
        return result(1, "WO_SUS1000", "success", token);
    }

    @GetMapping("/v1/{appId}/device/{deviceKey}")
    public Map<String, Object> device(@PathVariable String appId, @PathVariable String deviceKey,
                                      @RequestHeader(value = "token", required = false) String token) {
        if (!authed(appId, token)) {
            return TOKEN_INVALID;
        }
        Map<String, Object> device = devices.get(appId + ":" + deviceKey);
        return device == null ? result(0, "WO_EXP-301", "device not found", null) : result(1, "WO_SUS1000", "success", device);
    }

    @GetMapping("/admin/apps/{appId}")
    public Map<String, Object> show(@PathVariable String appId) {
        Map<String, Object> held = new LinkedHashMap<>();
        held.put("devices", devices.values().stream().filter(d -> appId.equals(String.valueOf(d.get("appId")))).collect(Collectors.toList()));
        held.put("persons", persons.getOrDefault(appId, Map.of()));
        Map<String, Object> auths = new LinkedHashMap<>();
        authorizations.forEach((key, guids) -> {
            if (key.startsWith(appId + ":")) {
                auths.put(key.substring(appId.length() + 1), guids);
            }
        });
        held.put("authorizations", auths);
        held.put("retries", retries.getOrDefault(appId, List.of()));
        return held;
    }

    @PostMapping("/v1/{appId}/device/{deviceKey}/recType/{recType}")
    public Map<String, Object> createDevice(@PathVariable String appId, @PathVariable String deviceKey, @PathVariable Integer recType,
                                            @RequestHeader(value = "token", required = false) String token, @RequestBody Map<String, Object> input) {
        if (!authed(appId, token)) {
            return TOKEN_INVALID;
        }
        Map<String, Object> device = devices.computeIfAbsent(appId + ":" + deviceKey, k -> new ConcurrentHashMap<>(Map.of("appId", appId, "deviceKey", deviceKey, "onlineState", 0)));
        input.forEach((k, v) -> device.put(k, v == null ? "" : v));
        device.put("recType", recType);
        return result(1, "WO_SUS1000", "success", device);
    }

    @DeleteMapping("/v1/{appId}/device/{deviceKey}")
    public Map<String, Object> deleteDevice(@PathVariable String appId, @PathVariable String deviceKey, @RequestHeader(value = "token", required = false) String token) {
        if (!authed(appId, token)) {
            return TOKEN_INVALID;
        }
        authorizations.remove(appId + ":" + deviceKey);
        return devices.remove(appId + ":" + deviceKey) == null ? result(0, "WO_EXP-301", "device not found", null) : result(1, "WO_SUS1000", "success", null);
    }

    /** Authorizes (PUT) or withdraws (DELETE) a person on a device; the operation type is kept as sent. */
    @RequestMapping(value = "/v1/{appId}/device/{deviceKey}/person/{personGuid}/type/{type}", method = {RequestMethod.PUT, RequestMethod.DELETE})
    public Map<String, Object> authorize(@PathVariable String appId, @PathVariable String deviceKey, @PathVariable String personGuid, @PathVariable String type,
                                         @RequestHeader(value = "token", required = false) String token, HttpServletRequest request) {
        if (!authed(appId, token)) {
            return TOKEN_INVALID;
        }
        if (!devices.containsKey(appId + ":" + deviceKey)) {
            return result(0, "WO_EXP-301", "device not found", null);
        }
        if (!persons.getOrDefault(appId, Map.of()).containsKey(personGuid)) {
            return result(0, "WO_EXP-401", "person not found", null);
        }
        Map<String, String> guids = authorizations.computeIfAbsent(appId + ":" + deviceKey, k -> new ConcurrentHashMap<>());
        if ("PUT".equals(request.getMethod())) {
            guids.put(personGuid, type);
        } else {
            guids.remove(personGuid);
        }
        return result(1, "WO_SUS1000", "success", null);
    }

    @PostMapping("/v1/{appId}/recognition/retry")
    public Map<String, Object> retry(@PathVariable String appId, @RequestHeader(value = "token", required = false) String token, @RequestBody Map<String, Object> input) {
        if (!authed(appId, token)) {
            return TOKEN_INVALID;
        }
        if (!devices.containsKey(appId + ":" + input.get("deviceKey"))) {
            return result(0, "WO_EXP-301", "device not found", null);
        }
        retries.computeIfAbsent(appId, k -> new CopyOnWriteArrayList<>()).add(input);
        return result(1, "WO_SUS1000", "success", null);
    }

    @PostMapping("/v1/{appId}/person")
    public Map<String, Object> createPerson(@PathVariable String appId, @RequestHeader(value = "token", required = false) String token, @RequestBody Map<String, Object> input) {
        if (!authed(appId, token)) {
            return TOKEN_INVALID;
        }
        Map<String, Object> person = new ConcurrentHashMap<>();
        input.forEach((k, v) -> person.put(k, v == null ? "" : v));
        person.put("guid", UUID.randomUUID().toString().replace("-", ""));
        person.put("faces", new CopyOnWriteArrayList<>());
        persons.computeIfAbsent(appId, k -> new ConcurrentHashMap<>()).put((String) person.get("guid"), person);
        return result(1, "WO_SUS1000", "success", person);
    }

    @PutMapping("/v1/{appId}/person/{personGuid}")
    public Map<String, Object> updatePerson(@PathVariable String appId, @PathVariable String personGuid,
                                            @RequestHeader(value = "token", required = false) String token, @RequestBody Map<String, Object> input) {
        Map<String, Object> person = authed(appId, token) ? persons.getOrDefault(appId, Map.of()).get(personGuid) : null;
        if (person == null) {
            return authed(appId, token) ? result(0, "WO_EXP-401", "person not found", null) : TOKEN_INVALID;
        }
        input.forEach((k, v) -> {
            if (v != null) {
                person.put(k, v);
            }
        });
        return result(1, "WO_SUS1000", "success", null);
    }

    @GetMapping("/v1/{appId}/person/{personGuid}")
    public Map<String, Object> getPerson(@PathVariable String appId, @PathVariable String personGuid, @RequestHeader(value = "token", required = false) String token) {
        if (!authed(appId, token)) {
            return TOKEN_INVALID;
        }
        Map<String, Object> person = persons.getOrDefault(appId, Map.of()).get(personGuid);
        return person == null ? result(0, "WO_EXP-401", "person not found", null) : result(1, "WO_SUS1000", "success", person);
    }

    /** Deletes the comma-joined persons with their faces and authorizations. */
    @DeleteMapping("/v1/{appId}/person")
    public Map<String, Object> deletePersons(@PathVariable String appId, @RequestParam String personGuids, @RequestHeader(value = "token", required = false) String token) {
        if (!authed(appId, token)) {
            return TOKEN_INVALID;
        }
        for (String guid : personGuids.split(",")) {
            persons.getOrDefault(appId, Map.of()).remove(guid);
            authorizations.forEach((key, guids) -> {
                if (key.startsWith(appId + ":")) {
                    guids.remove(guid);
                }
            });
        }
        return result(1, "WO_SUS1000", "success", null);
    }

    @SuppressWarnings("unchecked")
    @PostMapping("/v1/{appId}/face")
    public Map<String, Object> registryFace(@PathVariable String appId, @RequestHeader(value = "token", required = false) String token, @RequestBody Map<String, Object> input) {
        if (!authed(appId, token)) {
            return TOKEN_INVALID;
        }
        Map<String, Object> person = persons.getOrDefault(appId, Map.of()).get(String.valueOf(input.get("personGuid")));
        if (person == null) {
            return result(0, "WO_EXP-401", "person not found", null);
        }
        Map<String, Object> face = new LinkedHashMap<>();
        face.put("appId", appId);
        face.put("guid", UUID.randomUUID().toString().replace("-", ""));
        face.put("personGuid", person.get("guid"));
        face.put("faceUrl", input.get("url") != null && !"".equals(input.get("url")) ? input.get("url") : "base64");
        face.put("type", 1);
        face.put("createTime", System.currentTimeMillis());
        ((List<Map<String, Object>>) person.get("faces")).add(face);
        return result(1, "WO_SUS1000", "success", face);
    }

    @SuppressWarnings("unchecked")
    @DeleteMapping("/v1/{appId}/face/{faceGuid}")
    public Map<String, Object> deleteFace(@PathVariable String appId, @PathVariable String faceGuid, @RequestParam String personGuid,
                                          @RequestHeader(value = "token", required = false) String token) {
        if (!authed(appId, token)) {
            return TOKEN_INVALID;
        }
        Map<String, Object> person = persons.getOrDefault(appId, Map.of()).get(personGuid);
        boolean removed = person != null && ((List<Map<String, Object>>) person.get("faces")).removeIf(f -> faceGuid.equals(f.get("guid")));
        return removed ? result(1, "WO_SUS1000", "success", null) : result(0, "WO_EXP-402", "face not found", null);
    }

    /** aiot token: accessKey is the app key, sign md5(accessKey + unixTime + appSecret). */
    @GetMapping("/aiot/auth")
    public Map<String, Object> aiotAuth(@RequestParam String accessKey, @RequestParam String unixTime, @RequestParam String sign) {
        for (Map<String, Object> app : apps.values()) {
            if (accessKey.equals(String.valueOf(app.get("appKey")))) {
                if (!DigestUtils.md5DigestAsHex((accessKey + unixTime + app.get("appSecret")).getBytes(StandardCharsets.UTF_8)).equals(sign)) {
                    return result(0, "WO_EXP-102", "sign error", null);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, "aiot:" + app.get("appId"));
                return result(1, "WO_SUS1000", "success", token);
            }
        }
        return result(0, "WO_EXP-101", "app not found", null);
    }

    /** Face-quality check: the image (imageBase64, else imageUrl) passes when it decodes; nothing judges the face itself. */
    @PostMapping("/aiot/valid/detect")
    public Map<String, Object> validDetect(@RequestHeader(value = "token", required = false) String token, @RequestBody Map<String, Object> input) {
        if (token == null || !String.valueOf(tokens.get(token)).startsWith("aiot:")) {
            return TOKEN_INVALID;
        }
        BufferedImage image;
        try {
            image = input.get("imageBase64") != null
                    ? ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(String.valueOf(input.get("imageBase64")))))
                    : ImageIO.read(new URL(String.valueOf(input.get("imageUrl"))));
        } catch (Exception e) {
            image = null;
        }
        if (image == null) {
            return result(0, "WO_EXP-501", "image cannot be decoded", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imageId", UUID.randomUUID().toString());
        data.put("image", Map.of("h", image.getHeight(), "w", image.getWidth(), "rotate", 0));
        data.put("imageUrl", input.get("imageUrl"));
        return result(1, "WO_SUS1000", "success", data);
    }

    private boolean authed(String appId, String token) {
        return token != null && appId.equals(tokens.get(token));
    }

    private static final Map<String, Object> TOKEN_INVALID = result(0, "WO_EXP-104", "token invalid", null);

    private static Map<String, Object> result(int result, String code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("result", result);
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }
}
