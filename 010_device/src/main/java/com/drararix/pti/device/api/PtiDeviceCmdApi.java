/*
 * A Spring Cloud OpenFeign client for listing device commands in pages and asking the pti-device
 * service to retry a command.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
import com.drararix.pti.device.domain.request.device.PtiDeviceCmdQueryRequest;
import com.drararix.pti.device.domain.request.device.PtiDeviceCmdRetryRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @program: pti
 * @description: 指令查询
 **/
@Api(value = "指令查询 API", tags = "指令查询 API")
@FeignClient("pti-device")
public interface PtiDeviceCmdApi {

    /**
     * Returns the same DeviceCmdDTO type that the action client's getCmd hands to devices, here
     * wrapped in a Page and filtered by PtiDeviceCmdQueryRequest.
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "分页查询指令数据", notes = "分页查询指令数据")
    @PostMapping("/pti/device/cmd/listPage")
    Response<Page<DeviceCmdDTO>> listPage(@RequestBody PtiDeviceCmdQueryRequest request);


    /**
     * cmdRetry declares a raw Response, so no payload type is bound for the caller.
     */
    @ApiOperationSupport(order = 2, author = "dev")
    @ApiOperation(value = "指令-重试", notes = "指令-重试")
    @PostMapping("/pti/device/cmd/retry")
    Response cmdRetry(@RequestBody PtiDeviceCmdRetryRequest request);
}
