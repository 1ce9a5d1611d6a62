/*
 * Feign client for person records under an app: it creates, reads and updates one person, and
 * deletes several in a single request.
 */
package com.drararix.pti.device.wosdk.api;

import com.drararix.pti.device.wosdk.ApiClient;
import com.drararix.pti.device.wosdk.model.PersonInput;
import com.drararix.pti.device.wosdk.model.PersonUpdateInput;
import com.drararix.pti.device.wosdk.model.Result;
import com.drararix.pti.device.wosdk.model.ResultPersonCreateOutput;
import com.drararix.pti.device.wosdk.model.ResultPersonOutput;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface PersonControllerApi extends ApiClient.Api {
    /**
     * 新建人员
     */
    @RequestLine("POST /v1/{appId}/person")
    @Headers({"Content-Type: application/json", "Accept: */*"})
    ResultPersonCreateOutput createUsingPOST(PersonInput person,@Param("appId") String appId);


    /**
     * personGuids fills one query value as given, so several guids must already be joined into
     * that single string.
     */
    @RequestLine("DELETE /v1/{appId}/person?personGuids={personGuids}")
    @Headers({"Accept: */*"})
    Result batchDeleteUsingDELETE(@Param("appId") String appId, @Param("personGuids") String personGuids);


    /**
     * The changed fields travel as the JSON body, while personGuid in the path selects the record.
     */
    @RequestLine("PUT /v1/{appId}/person/{personGuid}")
    @Headers({"Content-Type: application/json", "Accept: */*"})
    Result updateUsingPUT(PersonUpdateInput param, @Param("appId") String appId,@Param("personGuid") String personGuid);


    /**
     * Reads one person by guid.
     */
    @RequestLine("GET /v1/{appId}/person/{personGuid}")
    @Headers({"Accept: */*"})
    ResultPersonOutput getUsingGET1(@Param("appId") String appId,@Param("personGuid") String personGuid);


}
