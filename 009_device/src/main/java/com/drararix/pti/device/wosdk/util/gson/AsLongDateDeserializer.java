/*
 * Gson deserializer that reads a JSON number of epoch milliseconds as a Date.
 */
package com.drararix.pti.device.wosdk.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 毫秒时间戳读为 Date
 */
public class AsLongDateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A missing or JSON null element gives a null Date; a value that is not a number makes
        // getAsLong throw.
        return json == null || json.isJsonNull() ? null : new Date(json.getAsLong());
    }
}
