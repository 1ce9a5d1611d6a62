/*
 * Declares the Feign client for device tasks on the pti-device service. It offers a paged task
 * listing, a call that executes a task and a call that reports a task's response. All three POST
 * their request as a JSON body under /pti/device/task and return Response.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.device.DeviceTaskDTO;
import com.drararix.pti.device.domain.request.device.DeviceTaskExecuteRequest;
import com.drararix.pti.device.domain.request.device.DeviceTaskRequest;
import com.drararix.pti.device.domain.request.device.DeviceTaskUpdateRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "设备任务 API", tags = "设备任务 API")
@FeignClient(value = "pti-device")
public interface PtiDeviceTaskApi {

    /**
     * No order is set on these operations, unlike most other device clients, so the docs fall back
     * to their default ordering.
     */
    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "设备任务-列表", notes = "设备任务-列表")
    @PostMapping(value = "/pti/device/task/listPage")
    Response<Page<DeviceTaskDTO>> listPage(@RequestBody DeviceTaskRequest request);

    /**
     * Both execute and response return a raw Response, so callers see only the envelope with an
     * untyped payload.
     */
    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "设备任务-执行", notes = "设备任务-执行")
    @PostMapping(value = "/pti/device/task/execute")
    Response execute(@RequestBody DeviceTaskExecuteRequest request);

    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "设备任务-响应", notes = "设备任务-响应")
    @PostMapping(value = "/pti/device/task/response")
    Response response(@RequestBody DeviceTaskUpdateRequest request);
}
