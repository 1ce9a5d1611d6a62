/*
 * Feign client for pti-oapi that manages the catalogue of callable interfaces: create, update,
 * delete and two listings. Every call is a JSON POST under /app/interface. Create and update reply
 * with the resulting OapiInterfaceDTO, delete with a Boolean, and both listings with lists of that
 * DTO.
 */
package com.drararix.pti.oapi.platformoapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.dto.inter.OapiInterfaceDTO;
import com.drararix.pti.oapi.domain.request.inter.OapiInterfaceDeleteRequest;
import com.drararix.pti.oapi.domain.request.inter.OapiInterfaceListRequest;
import com.drararix.pti.oapi.domain.request.inter.OapiInterfaceNoLinkListRequest;
import com.drararix.pti.oapi.domain.request.inter.OapiInterfaceRequest;
import com.drararix.pti.oapi.domain.request.inter.OapiInterfaceUpdateRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "接口管理", tags = "16.接口管理")
@FeignClient(name = "pti-oapi")
public interface OapiInterfaceApi {

    @PostMapping(value = "/app/interface/create")
    @ApiOperation(value = "创建接口",
            httpMethod = "POST",
            notes = "创建接口",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<OapiInterfaceDTO> createInterface(@RequestBody OapiInterfaceRequest request);

    /**
     * Update takes its own request class rather than OapiInterfaceRequest, so a field added for
     * creation is not sent here unless it is added there too.
     */
    @PostMapping(value = "/app/interface/update")
    @ApiOperation(value = "更新接口",
            httpMethod = "POST",
            notes = "更新接口",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<OapiInterfaceDTO> updateInterface(@RequestBody OapiInterfaceUpdateRequest request);

    /**
     * Deletion returns only a Boolean inside Response, with no interface record.
     */
    @PostMapping(value = "/app/interface/delete")
    @ApiOperation(value = "删除接口",
            httpMethod = "POST",
            notes = "删除接口",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<Boolean> deleteInterface(@RequestBody OapiInterfaceDeleteRequest request);

    @PostMapping(value = "/app/interface/list")
    @ApiOperation(value = "查询接口",
            httpMethod = "POST",
            notes = "查询接口",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<List<OapiInterfaceDTO>> listInterface(@RequestBody OapiInterfaceListRequest request);

    /**
     * Same reply shape as listInterface, but its Swagger text says it leaves out interfaces
     * already linked, and its body is OapiInterfaceNoLinkListRequest.
     */
    @PostMapping(value = "/app/interface/listNoLink")
    @ApiOperation(value = "查询接口(排除掉已经关联的接口)",
            httpMethod = "POST",
            notes = "查询接口(排除掉已经关联的接口)",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<List<OapiInterfaceDTO>> listNoLinkInterface(@RequestBody OapiInterfaceNoLinkListRequest request);

}
