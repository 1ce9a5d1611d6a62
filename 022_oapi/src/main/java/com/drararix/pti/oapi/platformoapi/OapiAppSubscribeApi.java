/*
 * Feign client for pti-oapi that controls which companies an ISV may use: grant, inner grant,
 * revoke and list. All four are JSON POSTs under /app/subscribtion, and every reply is a Response
 * holding a list of OapiSubcribeDTO.
 */
package com.drararix.pti.oapi.platformoapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.dto.subcribtion.OapiSubcribeDTO;
import com.drararix.pti.oapi.domain.request.subscribtion.OapiAppInnerSubscribeRequest;
import com.drararix.pti.oapi.domain.request.subscribtion.OapiAppSubscribeCompnayListRequest;
import com.drararix.pti.oapi.domain.request.subscribtion.OapiAppSubscribeRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "isv授权操作", tags = "19.isv授权操作")
@FeignClient(name = "pti-oapi")
public interface OapiAppSubscribeApi {

    /**
     * Grant and revoke share OapiAppSubscribeRequest, so a change to that class affects both calls
     * at once.
     */
    @PostMapping(value = "/app/subscribtion/create")
    @ApiOperation(value = "给isv授权可使用的公司",
            httpMethod = "POST",
            notes = "给isv授权可使用的公司",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<List<OapiSubcribeDTO>> createAppSubscribe(@RequestBody OapiAppSubscribeRequest request);

    /**
     * Documented with the same Swagger text as createAppSubscribe; only the path and the
     * OapiAppInnerSubscribeRequest body tell the two grant calls apart.
     */
    @PostMapping(value = "/app/subscribtion/innerCreate")
    @ApiOperation(value = "给isv授权可使用的公司",
            httpMethod = "POST",
            notes = "给isv授权可使用的公司",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<List<OapiSubcribeDTO>> createAppInnerSubscribe(@RequestBody OapiAppInnerSubscribeRequest request);

    @PostMapping(value = "/app/subscribtion/delete")
    @ApiOperation(value = "解除isv可使用的公司",
            httpMethod = "POST",
            notes = "解除isv可使用的公司",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<List<OapiSubcribeDTO>> deleteAppSubscribe(@RequestBody OapiAppSubscribeRequest request);

    /**
     * Uses its own request class; the path spelling subscribtion must match the server mapping
     * exactly, so it is kept as is.
     */
    @PostMapping(value = "/app/subscribtion/listCompany")
    @ApiOperation(value = "查询isv已授权使用的公司",
            httpMethod = "POST",
            notes = "查询isv已授权使用的公司",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<List<OapiSubcribeDTO>> listCompany(@RequestBody OapiAppSubscribeCompnayListRequest request);

}
