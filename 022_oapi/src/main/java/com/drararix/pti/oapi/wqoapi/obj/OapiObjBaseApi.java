/*
 * Declares a Feign client that POSTs an object-listing request as the body to /form/base/listObjct
 * on the pti-oapi service and returns the reply as a wildcard Response.
 */
package com.drararix.pti.oapi.wqoapi.obj;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.obj.OapiObjListRequest;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@FeignClient(name = "pti-oapi")
public interface OapiObjBaseApi {

    @ApiOperation(value = "根据条件查对象", notes = "根据条件查对象")
    @PostMapping(value = "/form/base/listObjct")
    Response<?> listObjct(OapiObjListRequest oapiObjListRequest);
}
