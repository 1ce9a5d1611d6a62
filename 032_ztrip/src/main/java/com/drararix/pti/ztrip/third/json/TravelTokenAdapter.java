/*
 * Builds a TravelTokenResp from a token JSON object, copying each of three members only when it is
 * present and not JSON null, so a missing member leaves that property unset rather than failing.
 */
package com.drararix.pti.ztrip.third.json;

import com.drararix.pti.ztrip.third.domain.resp.TravelTokenResp;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import me.chanjar.weixin.common.util.json.GsonHelper;

import java.lang.reflect.Type;

/**
 * Gson deserializer for TravelTokenResp: reads access_token, token_type and expires_in.
 */
public class TravelTokenAdapter implements JsonDeserializer<TravelTokenResp> {
    @Override
    public TravelTokenResp deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        TravelTokenResp travelToken = new TravelTokenResp();
        // getAsJsonObject throws IllegalStateException when the reply is not a JSON object, such
        // as an array or a bare string.
        JsonObject accessTokenJsonObject = json.getAsJsonObject();
        if (GsonHelper.isNotNull(accessTokenJsonObject.get("access_token"))) {
            // access_token lands in the travelToken property, not one named accessToken.
            travelToken.setTravelToken(GsonHelper.getAsString(accessTokenJsonObject.get("access_token")));
        }
        if (GsonHelper.isNotNull(accessTokenJsonObject.get("token_type"))) {
            travelToken.setTokenType(GsonHelper.getAsString(accessTokenJsonObject.get("token_type")));
        }
        if (GsonHelper.isNotNull(accessTokenJsonObject.get("expires_in"))) {
            // expires_in is read as a primitive int in whatever unit the platform sends; when
            // absent the property is simply not set.
            travelToken.setExpiresIn(GsonHelper.getAsPrimitiveInt(accessTokenJsonObject.get("expires_in")));
        }
        return travelToken;
    }
}
