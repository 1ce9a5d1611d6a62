// Stand-in for the maker's library class com.drararix.commons.util.GsonUtil: called members only, written from the callers.
package com.drararix.commons.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.List;

/**
 * JSON by Gson, with Java 8 dates as "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd" / "HH:mm:ss". The
 * Expose variants use only fields marked with Gson's @Expose.
 */
public final class GsonUtil {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE_TIME_READ = new DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .optionalStart().appendLiteral(' ').optionalEnd()
            .optionalStart().appendLiteral('T').optionalEnd()
            .append(DateTimeFormatter.ISO_LOCAL_TIME)
            .toFormatter();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private static final Gson GSON = builder().create();

    private static final Gson GSON_EXPOSE = builder().excludeFieldsWithoutExposeAnnotation().create();

    private GsonUtil() {
    }

    private static GsonBuilder builder() {
        return new GsonBuilder()
                .registerTypeAdapter(LocalDateTime.class,
                        (JsonSerializer<LocalDateTime>) (v, t, c) -> new JsonPrimitive(v.format(DATE_TIME)))
                .registerTypeAdapter(LocalDateTime.class,
                        (JsonDeserializer<LocalDateTime>) (j, t, c) -> LocalDateTime.parse(j.getAsString(), DATE_TIME_READ))
                .registerTypeAdapter(LocalDate.class,
                        (JsonSerializer<LocalDate>) (v, t, c) -> new JsonPrimitive(v.format(DateTimeFormatter.ISO_LOCAL_DATE)))
                .registerTypeAdapter(LocalDate.class,
                        (JsonDeserializer<LocalDate>) (j, t, c) -> LocalDate.parse(j.getAsString(), DateTimeFormatter.ISO_LOCAL_DATE))
                .registerTypeAdapter(LocalTime.class,
                        (JsonSerializer<LocalTime>) (v, t, c) -> new JsonPrimitive(v.format(TIME)))
                .registerTypeAdapter(LocalTime.class,
                        (JsonDeserializer<LocalTime>) (j, t, c) -> LocalTime.parse(j.getAsString(), DateTimeFormatter.ISO_LOCAL_TIME));
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** Like fromJson, but null when the text can't be read. */
    public static <T> T fromJsonTry(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Like fromJson, but null when the text can't be read. */
    public static <T> T fromJsonTry(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> fromJson4List(String json, Class<T> clazz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJsonExpose(Object o) {
        return GSON_EXPOSE.toJson(o);
    }

    public static <T> T fromJsonExpose(String json, Class<T> clazz) {
        return GSON_EXPOSE.fromJson(json, clazz);
    }
}
