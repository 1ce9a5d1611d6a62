/*
 * Feign client for pti-oapi that manages which interfaces an application may call: grant, quick
 * grant, update, revoke and list. Each method is a POST under /app/appinterface with a JSON body.
 * The two create calls reply with a list of strings, delete with a Boolean, update with one
 * OapiAppInterfaceDTO and list with detail DTOs.
 */
package com.drararix.pti.oapi.platformoapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.dto.inter.OapiAppInterfaceDTO;
import com.drararix.pti.oapi.domain.dto.inter.OapiAppInterfaceDetailDTO;
import com.drararix.pti.oapi.domain.request.inter.OapiAppInterfaceDeleteListRequest;
import com.drararix.pti.oapi.domain.request.inter.OapiAppInterfaceListRequest;
import com.drararix.pti.oapi.domain.request.inter.OapiAppInterfaceRequest;
import com.drararix.pti.oapi.domain.request.inter.OapiAppInterfaceUpdateRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import springfox.documentation.annotations.ApiIgnore;

@Api(value = "接口订购操作", tags = "17.接口订购操作")
@FeignClient(name = "pti-oapi")
public interface OapiAppInterfaceApi {

    @PostMapping(value = "/app/appinterface/create")
    @ApiOperation(value = "创建应用接口权限",
            httpMethod = "POST",
            notes = "创建应用接口权限",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<List<String>> createAppInterface(@RequestBody OapiAppInterfaceRequest request);

    @PostMapping(value = "/app/appinterface/quickcreate")
    @ApiIgnore
    Response<List<String>> createAllAppInterface(@RequestBody OapiAppInterfaceRequest request);

    @PostMapping(value = "/app/appinterface/update")
    @ApiIgnore
    Response<OapiAppInterfaceDTO> updateAppInterface(@RequestBody OapiAppInterfaceUpdateRequest request);

    /**
     * Revocation takes a list-style request, OapiAppInterfaceDeleteListRequest, and reports the
     * outcome as a Boolean rather than returning the removed entries.
     */
    @PostMapping(value = "/app/appinterface/delete")
    @ApiOperation(value = "解除应用接口权限",
            httpMethod = "POST",
            notes = "解除应用接口权限",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<Boolean> deleteAppInterface(@RequestBody OapiAppInterfaceDeleteListRequest request);

    @PostMapping(value = "/app/appinterface/list")
    @ApiOperation(value = "查询应用接口权限",
            httpMethod = "POST",
            notes = "查询应用接口权限",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<List<OapiAppInterfaceDetailDTO>> listAppInterface(@RequestBody OapiAppInterfaceListRequest request);

}
