/*
 * A Spring Cloud OpenFeign client for reading attendance records held by the pti-device service
 * and for marking a record for review.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.attlog.DeviceAttLogTempDto;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLog4CreateTimeQueryRequest;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLogCheckAgainRequest;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLogQueryRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "设备-考勤记录", tags = "设备-考勤记录")
@FeignClient("pti-device")
public interface PtiDeviceAttLogApi {

    /**
     * pageList filters by punch time, while pageList4CreateTime below filters by the time the
     * record was created, each with its own request type. Both return the same Page of
     * DeviceAttLogTempDto, so only the choice of method decides which time field drives the
     * paging.
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "查询-分页(考勤打卡时间)", notes = "查询-分页")
    @PostMapping("/pti/device/attlog/pageList")
    Response<Page<DeviceAttLogTempDto>> pageList(@RequestBody DeviceAttLogQueryRequest request);


    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "查询-分页(创建时间)", notes = "查询-分页")
    @PostMapping("/pti/device/attlog/pageList4CreateTime")
    Response<Page<DeviceAttLogTempDto>> pageList4CreateTime(@RequestBody DeviceAttLog4CreateTimeQueryRequest request);


    /**
     * checkAgain declares a raw Response, so no result payload is bound for the caller.
     */
    @ApiOperationSupport(order = 2, author = "dev")
    @ApiOperation(value = "记录-复核", notes = "记录-复核")
    @PostMapping("/pti/device/attlog/checkAgain")
    Response checkAgain(@RequestBody DeviceAttLogCheckAgainRequest request);
}
