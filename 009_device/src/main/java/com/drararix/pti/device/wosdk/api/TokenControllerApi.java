/*
 * Declares one Feign call that GETs the app's auth path by appId and returns the reply as a
 * Resultstring.
 */
package com.drararix.pti.device.wosdk.api;

import com.drararix.pti.device.wosdk.ApiClient;
import com.drararix.pti.device.wosdk.model.Resultstring;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface TokenControllerApi extends ApiClient.Api {
    @RequestLine("GET /v1/{appId}/auth")
    @Headers({"Accept: */*"})
    Resultstring authUsingGET(@Param("appId") String appId);

}
