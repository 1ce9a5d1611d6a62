/*
 * Declares a Feign client for the service named custome-cayenne. Calling pullLatest posts the
 * query request as JSON to /wentai/waitingForEntryEmp/pullLatest and returns the remote list of
 * waiting-for-entry employee DTOs wrapped in a Response.
 */
package com.drararix.pti.folivora.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.folivora.domain.dto.WaitingForEntryEmpDTO;
import com.drararix.pti.folivora.domain.request.WaitingForEntryEmpQueryRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Swagger tags group this operation in the API docs, and the Feign name is the service id used to
 * locate the remote instance.
 */
@Api(value = "星河待入职员工模块",tags = "星河待入职员工")
@FeignClient(name = "custome-cayenne")
public interface WaitingForEntryEmpApi {

    /**
     * 拉取最新的待入职员工数据
     */
    @ApiOperation("拉取最新的待入职员工数据")
    @PostMapping("/wentai/waitingForEntryEmp/pullLatest")
    Response<List<WaitingForEntryEmpDTO>> pullLatest(@RequestBody  WaitingForEntryEmpQueryRequest request);
}
