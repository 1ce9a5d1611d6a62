/*
 * Converts a JSON object into a TmcV1SsoUrlResp by copying only its "data" member, read as a
 * string, into the response; all other members are ignored. TravelGsonBuilder registers it, so
 * Gson calls it whenever that type is deserialized.
 */
package com.drararix.pti.ztrip.third.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.drararix.pti.ztrip.third.domain.resp.TmcV1SsoUrlResp;
import me.chanjar.weixin.common.util.json.GsonHelper;

import java.lang.reflect.Type;

public class TmcV1SsoUrlAdapter implements JsonDeserializer<TmcV1SsoUrlResp> {
    @Override
    public TmcV1SsoUrlResp deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        TmcV1SsoUrlResp tmcV1SsoUrl = new TmcV1SsoUrlResp();
        JsonObject accessTokenJsonObject = json.getAsJsonObject();
        // A missing or JSON-null data leaves the response field unset instead of failing.
        if ((accessTokenJsonObject.get("data") != null) && (!accessTokenJsonObject.get("data").isJsonNull())) {
            tmcV1SsoUrl.setData(GsonHelper.getAsString(accessTokenJsonObject.get("data")));
        }
        return tmcV1SsoUrl;

    }
}
