/*
 * Feign client for devices under an app. It creates, reads, updates and deletes a device, binds or
 * unbinds a person by type, resets or bulk-unbinds a device's bindings of one type, bulk-binds,
 * and pages person authorizations. Each @RequestLine gives the verb and path template, @Param
 * values fill the braces, and any unannotated argument is sent as the JSON body.
 */
package com.drararix.pti.device.wosdk.api;

import com.drararix.pti.device.wosdk.ApiClient;
import com.drararix.pti.device.wosdk.model.DeviceBatchBindInput;
import com.drararix.pti.device.wosdk.model.DeviceCreateInput;
import com.drararix.pti.device.wosdk.model.DeviceUpdateInput;
import com.drararix.pti.device.wosdk.model.PersonGuidInput;
import com.drararix.pti.device.wosdk.model.Result;
import com.drararix.pti.device.wosdk.model.ResultDeviceOutput;
import com.drararix.pti.device.wosdk.model.ResultPageResultBeanAuthOutput;

import feign.Headers;
import feign.Param;
import feign.QueryMap;
import feign.RequestLine;

import java.util.Map;

public interface DeviceControllerApi extends ApiClient.Api {
    /**
     * recType is a Byte that is written into the path as its decimal text.
     */
    @RequestLine("POST /v1/{appId}/device/{deviceKey}/recType/{recType}")
    @Headers({"Content-Type: application/json", "Accept: */*"})
    ResultDeviceOutput createDeviceUsingPOST(DeviceCreateInput param, @Param("appId") String appId, @Param("deviceKey") String deviceKey, @Param("recType") Byte recType);

    @RequestLine("DELETE /v1/{appId}/device/{deviceKey}")
    @Headers({"Accept: */*"})
    Result deleteDeviceUsingDELETE( @Param("appId") String appId, @Param("deviceKey") String deviceKey);

    @RequestLine("PUT /v1/{appId}/device/{deviceKey}")
    @Headers({"Content-Type: application/json", "Accept: */*"})
    Result updateDeviceUsingPUT(DeviceUpdateInput param, @Param("appId") String appId, @Param("deviceKey") String deviceKey);

    @RequestLine("GET /v1/{appId}/device/{deviceKey}")
    @Headers({"Accept: */*"})
    ResultDeviceOutput getDeviceUsingGET(@Param("appId") String appId, @Param("deviceKey") String deviceKey);

    /**
     * This path is shared with the unbind call below; only the verb differs, PUT binding and
     * DELETE unbinding.
     */
    @RequestLine("PUT /v1/{appId}/device/{deviceKey}/person/{personGuid}/type/{type}")
    @Headers({"Accept: */*"})
    Result bindPersonPersonsetUsingPUT( @Param("appId") String appId, @Param("deviceKey") String deviceKey, @Param("personGuid") String personGuid, @Param("type") String type);

    @RequestLine("DELETE /v1/{appId}/device/{deviceKey}/person/{personGuid}/type/{type}")
    @Headers({"Accept: */*"})
    Result unbindPersonPersonsetUsingDELETE( @Param("appId") String appId, @Param("deviceKey") String deviceKey, @Param("personGuid") String personGuid, @Param("type") String type);

    /**
     * Without a personGuid segment, this DELETE removes bindings of the given type rather than one
     * person's.
     */
    @RequestLine("DELETE /v1/{appId}/device/{deviceKey}/person/type/{type}")
    @Headers({"Accept: */*"})
    Result resetPersonsetUsingDELETE( @Param("appId") String appId, @Param("deviceKey") String deviceKey, @Param("type") String type);

    /**
     * encoded = true makes Feign treat the map values as already encoded, so callers must encode
     * them first, for example with EncodingUtils.encode.
     */
    @RequestLine("GET /v1/{appId}/person/authorization?index={index}&length={length}&personGuid={personGuid}&deviceType={deviceType}&type={type}&personName={personName}&deviceName={deviceName}&deviceKey={deviceKey}&startTime={startTime}&endTime={endTime}")
    @Headers({"Accept: */*"})
    ResultPageResultBeanAuthOutput findPersonsAuthorizationUsingGET(@Param("appId") String appId, @QueryMap(encoded = true) Map<String, Object> queryParams);

    /**
     * Bulk binding is described entirely by the body; only appId is in the path.
     */
    @RequestLine("PUT /v1/{appId}/device/batchBind")
    @Headers({"Content-Type: application/json", "Accept: */*"})
    Result batchBindUsingPUT(DeviceBatchBindInput param, @Param("appId") String appId);

    /**
     * Uses the same path as the reset call but with POST, and the body's person guids select which
     * bindings are removed.
     */
    @RequestLine("POST /v1/{appId}/device/{deviceKey}/person/type/{type}")
    @Headers({"Content-Type: application/json", "Accept: */*"})
    Result bathUnbindPersonPersonsetUsingPOST(@Param("appId") String appId, @Param("deviceKey") String deviceKey, @Param("type") String type, PersonGuidInput param);
}
