/*
 * Gson serializer that writes a Date as its epoch milliseconds.
 */
package com.drararix.pti.device.wosdk.util.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Date 写为毫秒时间戳
 */
public class ComplicatedDateSerializer implements JsonSerializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes getTime() as a JSON number, so epoch 0 gives 0; a null Date yields null rather
        // than an element.
        return src == null ? null : new JsonPrimitive(src.getTime());
    }
}
