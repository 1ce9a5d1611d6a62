/*
 * Feign client for the pti-oapi service covering application records: one POST creates an
 * application and another queries them, each reply wrapped in the shared Response type.
 */
package com.drararix.pti.oapi.platformoapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.dto.app.OapiAppDTO;
import com.drararix.pti.oapi.domain.request.app.OapiAppQueryRequest;
import com.drararix.pti.oapi.domain.request.app.OapiAppRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "应用操作", tags = "18.应用操作")
@FeignClient(name = "pti-oapi")
public interface OapiAppApi {

    @PostMapping(value = "/app/createApp")
    @ApiOperation(value = "创建应用",
            httpMethod = "POST",
            notes = "创建应用",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<OapiAppDTO> createApp(@RequestBody OapiAppRequest request);

    /**
     * Unlike createApp, which replies with a single OapiAppDTO, the query reply carries a List of
     * them, built from the JSON body of OapiAppQueryRequest.
     */
    @PostMapping(value = "/app/queryApp")
    @ApiOperation(value = "查询应用",
            httpMethod = "POST",
            notes = "查询应用",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<List<OapiAppDTO>> queryApp(@RequestBody OapiAppQueryRequest request);

}
