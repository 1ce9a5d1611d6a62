/*
 * Converts between JSON text and Java objects with Jackson. Reading uses one mapper that ignores
 * unknown properties. Writing uses one of two mappers that both emit dates as strings rather than
 * numeric timestamps and differ only in whether null fields are written. Each converter comes in
 * two forms: the ThrowException method logs the failing input and rethrows, and the plain wrapper
 * calls it, logs again and returns null. Blank JSON gives null without parsing, and a null object
 * serializes to an empty string.
 */
package com.drararix.pti.waifu.third.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(JsonUtil.class);

    private static final ObjectMapper JSON_TO_OBJECT_MAPPER = new ObjectMapper();

    private static final ObjectMapper OBJECT_TO_JSON_MAPPER;

    private static final ObjectMapper OBJECT_TO_JSON_MAPPER_CONTAIN_NULL;

    static {
        // Extra fields in incoming JSON are skipped instead of failing the parse, so input with
        // more properties than the target class still maps.
        JSON_TO_OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        OBJECT_TO_JSON_MAPPER_CONTAIN_NULL = new ObjectMapper();
        OBJECT_TO_JSON_MAPPER_CONTAIN_NULL.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
        OBJECT_TO_JSON_MAPPER = new ObjectMapper();
        // NON_NULL leaves out null-valued properties; the CONTAIN_NULL mapper above writes them as
        // JSON null.
        OBJECT_TO_JSON_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        OBJECT_TO_JSON_MAPPER.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
    }

    private JsonUtil() {
    }

    public static <T> T json2Object(String json, Class<T> clazz) {
        try {
            return json2ObjectThrowException(json, clazz);
        } catch (Exception e) {
            LOGGER.error("json error", e);
        }
        return null;
    }

    /**
     * The raw TypeReference result is cast unchecked to T, so a mismatch appears as
     * ClassCastException at the caller's assignment, not here.
     */
    public static <T> T json2Object(String json, TypeReference typeReference) {
        try {
            return json2ObjectThrowException(json, typeReference);
        } catch (Exception e) {
            LOGGER.error("json error", e);
        }
        return null;
    }

    /**
     * Builds a List type with clazz as element type, so elements come back as clazz instances
     * rather than generic maps.
     */
    public static <T> List<T> json2ObjectList(String json, Class<T> clazz) {
        try {
            return json2ObjectListThrowException(json, clazz);
        } catch (Exception e) {
            LOGGER.error("json error", e);
        }
        return null;
    }

    public static String object2Json(Object object) {
        return object2Json(object, false);
    }

    /**
     * The one-argument form passes false, so nulls are omitted unless the caller asks for them.
     */
    public static String object2Json(Object object, boolean containNull) {
        try {
            return object2JsonThrowException(object, containNull);
        } catch (Exception e) {
            LOGGER.error("json error", e);
        }
        return null;
    }

    public static Map json2Map(String json) {
        try {
            return json2MapThrowException(json);
        } catch (Exception e) {
            LOGGER.error("json error", e);
        }
        return null;
    }


    public static <T> T json2ObjectThrowException(String json, Class<T> clazz) throws Exception {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSON_TO_OBJECT_MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            LOGGER.error("json2Object error, json: {}", json, e);
            throw e;
        }
    }

    public static <T> T json2ObjectThrowException(String json, TypeReference typeReference) throws Exception {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return (T) JSON_TO_OBJECT_MAPPER.readValue(json, typeReference);
        } catch (Exception e) {
            LOGGER.error("json2Object error, json: {}", json, e);
            throw e;
        }
    }

    public static <T> List<T> json2ObjectListThrowException(String json, Class<T> clazz) throws IOException {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            // Errors are logged with the full JSON text, then rethrown as IOException to
            // json2ObjectList, which returns null.
            return JSON_TO_OBJECT_MAPPER.readValue(json,
                    TypeFactory.defaultInstance().constructCollectionType(List.class, clazz));
        } catch (Exception e) {
            LOGGER.error("json2ObjectList error, json: {}", json, e);
            throw e;
        }
    }

    public static String object2JsonThrowException(Object object, boolean containNull) throws Exception {
        // A null object gives "" rather than the JSON literal null.
        if (object == null) {
            return "";
        }
        try {
            if (!containNull) {
                return OBJECT_TO_JSON_MAPPER.writeValueAsString(object);
            } else {
                return OBJECT_TO_JSON_MAPPER_CONTAIN_NULL.writeValueAsString(object);
            }
        } catch (Exception e) {
            LOGGER.error("object2Json error", e);
            throw e;
        }
    }

    /**
     * Map.class makes Jackson build untyped nested maps, lists, strings, numbers and booleans; a
     * top-level JSON array cannot map to Map and throws here, so json2Map returns null for it.
     */
    public static Map json2MapThrowException(String json) throws Exception {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSON_TO_OBJECT_MAPPER.readValue(json, Map.class);
        } catch (Exception e) {
            LOGGER.error("json2Map error, json: {}", json, e);
            throw e;
        }
    }

}
