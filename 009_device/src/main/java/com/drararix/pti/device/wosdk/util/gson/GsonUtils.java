/*
 * Holds one static Gson configured with custom Date adapters, and offers helpers that turn objects
 * into JSON text or turn JSON text or objects into string-to-string maps.
 */
package com.drararix.pti.device.wosdk.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;

public class GsonUtils {

    private static Gson gson = (new GsonBuilder())
            .registerTypeAdapter(Date.class, new ComplicatedDateSerializer())
            .registerTypeAdapter(Date.class, new AsLongDateDeserializer())
            .create();

    public static HashMap<String, String> toMap(String json) {
        return gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
    }

    /**
     * Serializes the object to JSON, then reads it back as a map, so nested objects or arrays in
     * the JSON make Gson throw instead of producing a map.
     */
    public static HashMap<String, String> toMap(Object object) {
        String json = toString(object);
        return gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
    }

    public static String toString(Object object) {
        // A null object yields the text "null" without calling Gson.
        return null == object ? "null" : gson.toJson(object);
    }

    public static Gson getGson() {
        return gson;
    }
}
