/*
 * Holds one static GsonBuilder, set up once at class load with HTML escaping off and the two
 * response adapters registered; each create() call builds a fresh Gson from that shared builder.
 */
package com.drararix.pti.ztrip.third.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drararix.pti.ztrip.third.domain.resp.TmcV1SsoUrlResp;
import com.drararix.pti.ztrip.third.domain.resp.TravelTokenResp;

public class TravelGsonBuilder {
    private static final GsonBuilder INSTANCE = new GsonBuilder();
    static {
        INSTANCE.disableHtmlEscaping();
        INSTANCE.registerTypeAdapter(TravelTokenResp.class, new TravelTokenAdapter());
        INSTANCE.registerTypeAdapter(TmcV1SsoUrlResp.class, new TmcV1SsoUrlAdapter());
    }

    public static Gson create() {
        return INSTANCE.create();
    }
}
