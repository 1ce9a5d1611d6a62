/*
 * fromJson calls TravelGsonBuilder.create() anew on every call and reads the whole reply into this
 * class, whose single field is the string data.
 */
package com.drararix.pti.ztrip.third.domain.resp;

import com.drararix.pti.ztrip.third.json.TravelGsonBuilder;
import lombok.Data;

/**
 * SSO link reply of the travel platform.
 */
@Data
public class TmcV1SsoUrlResp {
    private String data;

    public static TmcV1SsoUrlResp fromJson(String json) {
        return TravelGsonBuilder.create().fromJson(json, TmcV1SsoUrlResp.class);
    }
}
