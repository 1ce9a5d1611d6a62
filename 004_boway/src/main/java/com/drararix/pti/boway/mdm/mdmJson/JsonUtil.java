/*
 * Turns MDM reply text into records and records into beans. getJsonArray finds the record array,
 * getJsonMap pulls the wanted keys from one record as strings, and map2Object binds such a map to
 * a class. Parsing uses Gson, while the final binding goes through fastjson by writing the map
 * back out as JSON text and reading it into the class.
 */
package com.drararix.pti.boway.mdm.mdmJson;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class JsonUtil {

    /**
     * The records of an MDM reply: its data array (or the reply itself when it is an array); null
     * when the reply holds none.
     */
    public static JsonArray getJsonArray(String httpResponse) {
        if (httpResponse == null || httpResponse.trim().isEmpty()) {
            return null;
        }
        // Malformed text is not caught here, so Gson's parse exception reaches the caller.
        JsonElement reply = JsonParser.parseString(httpResponse);
        if (reply.isJsonArray()) {
            return reply.getAsJsonArray();
        }
        // A reply object with no array under data yields null rather than an empty array, so
        // callers must check for null.
        JsonElement data = reply.isJsonObject() ? reply.getAsJsonObject().get("data") : null;
        return data != null && data.isJsonArray() ? data.getAsJsonArray() : null;
    }

    /**
     * The given keys of one record, as text; a key the record lacks (or holds null) is left out.
     */
    public static Map<String, String> getJsonMap(JsonObject oneJson, String[] keys) {
        Map<String, String> map = new HashMap<>();
        for (String key : keys) {
            JsonElement value = oneJson.get(key);
            if (value != null && !value.isJsonNull()) {
                // Nested objects or arrays keep their JSON text, so an object under a key is
                // stored as its serialized string.
                map.put(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return map;
    }

    public static Object map2Object(Map<String, String> map, Class<?> clazz) {
        return JSON.parseObject(JSON.toJSONString(map), clazz);
    }
}
