/*
 * Declares a Feign call that posts a recognition retry request as JSON, with appId filled into the
 * path.
 */
package com.drararix.pti.device.wosdk.api;

import com.drararix.pti.device.wosdk.ApiClient;
import com.drararix.pti.device.wosdk.model.DeviceRecognitionRetryInput;
import com.drararix.pti.device.wosdk.model.Result;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface CallbackControllerApi extends ApiClient.Api {
    @RequestLine("POST /v1/{appId}/recognition/retry")
    @Headers({"Content-Type: application/json", "Accept: */*"})
    Result deviceRecognitionRetryPOST(DeviceRecognitionRetryInput param, @Param("appId") String appId);
}
