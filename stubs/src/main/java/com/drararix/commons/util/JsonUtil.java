// Stand-in for the maker's library class com.drararix.commons.util.JsonUtil: called members only, written from the callers.
package com.drararix.commons.util;

import com.drararix.commons.config.JacksonConfig;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

/**
 * JSON by Jackson (the mapper of {@link JacksonConfig}). A null or blank text reads as null.
 */
public final class JsonUtil {

    private static final ObjectMapper MAPPER = JacksonConfig.getInstance().objectMapper();

    private JsonUtil() {
    }

    public static String toJson(Object o) {
        if (o == null) {
            return null;
        }
        try {
            return MAPPER.writeValueAsString(o);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T> T toObj(String json, Class<T> clazz) {
        if (isBlank(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T> T toObject(String json, TypeReference<T> type) {
        if (isBlank(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        if (isBlank(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Map<String, Object> toMap(String json) {
        return toObject(json, new TypeReference<Map<String, Object>>() {
        });
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
