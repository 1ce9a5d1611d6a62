/*
 * Feign client for an app's face image store: it registers a face from a JSON body, reads or
 * deletes one by guid, queries its state on devices, and runs a detection check.
 */
package com.drararix.pti.device.wosdk.api;

import com.drararix.pti.device.wosdk.ApiClient;
import com.drararix.pti.device.wosdk.model.FaceInput;
import com.drararix.pti.device.wosdk.model.FaceValidInput;
import com.drararix.pti.device.wosdk.model.FaceValidWithStatusOutput;
import com.drararix.pti.device.wosdk.model.Result;
import com.drararix.pti.device.wosdk.model.ResultFaceOutput;
import com.drararix.pti.device.wosdk.model.ResultListFaceStateOutput;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

/**
 * 人脸图片库
 */
public interface FaceControllerApi extends ApiClient.Api {

    /**
     *  登记人脸
     */
    @RequestLine("POST /v1/{appId}/face")
    @Headers({"Content-Type: application/json", "Accept: */*"})
    ResultFaceOutput registryFaceUsingPOST(FaceInput param, @Param("appId") String appId);

    /**
     * 删除人脸信息
     * @param faceGuid 人脸加密串
     * @param personGuid 人员加密串
     */
    @RequestLine("DELETE /v1/{appId}/face/{faceGuid}?personGuid={personGuid}")
    @Headers({"Accept: */*"})
    Result deleteUsingDELETE(@Param("appId") String appId, @Param("faceGuid") String faceGuid,@Param("personGuid") String personGuid);

    /**
     * 查询人脸在设备上的状态
     */
    @RequestLine("GET /v1/{appId}/face/{faceGuid}/person/{personGuid}/state?deviceKey={deviceKey}")
    @Headers({"Accept: */*"})
    ResultListFaceStateOutput getFaceStateUsingGET(@Param("appId") String appId, @Param("faceGuid") String faceGuid, @Param("personGuid") String personGuid, @Param("deviceKey") String deviceKey);

    /**
     * 获取人脸图片库信息
     */
    @RequestLine("GET /v1/{appId}/face/{faceGuid}")
    @Headers({"Accept: */*"})
    ResultFaceOutput getUsingGET(@Param("appId") String appId, @Param("faceGuid") String faceGuid);


    /**
     * Unlike the other calls, this path has no /v1/{appId} prefix and no appId parameter, so it is
     * resolved against the client's base URL alone.
     */
    @RequestLine("POST /valid/detect")
    @Headers({"Content-Type: application/json", "Accept: */*"})
    FaceValidWithStatusOutput validDetect(FaceValidInput param);
}
