/*
 * Declares a Feign client that looks up an application in the pti-oapi service by its cid.
 */
package com.drararix.pti.oapi.wqoapi.xiaoai;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.dto.app.OapiAppDTO;
import com.drararix.pti.oapi.domain.request.app.OapiAppQueryRequest;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * The single method posts an OapiAppQueryRequest as the body to /xiaoai/oapi/app/queryAppByCid and
 * expects a JSON OapiAppDTO wrapped in Response.
 */
@FeignClient(name = "pti-oapi")
public interface OapiXiaoaiAppQueryApi {
    /**
     * 查询应用通过cid
     */
    @PostMapping(value = "/xiaoai/oapi/app/queryAppByCid")
    @ApiOperation(value = "查询应用通过cid", httpMethod = "POST",
            notes = "查询应用通过cid", produces = "application/json")
    Response<OapiAppDTO> queryApp(OapiAppQueryRequest queryRequest);

}
