/*
 * Sends one blocking Hutool POST per call and returns the reply body whatever the HTTP status.
 * Connection errors surface as Hutool's exceptions rather than as a null result.
 */
package com.drararix.pti.boway.mdm.util;

import cn.hutool.http.HttpRequest;

/**
 * Posts JSON to the MDM behind the customer's ESB: the ESB service code and the calling client go
 * as the headers code and clientId; the reply body comes back as text.
 */
public class HttpUtils {

    public static String postJson(String url, String json, String code, String clientId) {
        return HttpRequest.post(url)
                .header("code", code)
                .header("clientId", clientId)
                .body(json, "application/json;charset=UTF-8")
                .execute()
                .body();
    }
}
