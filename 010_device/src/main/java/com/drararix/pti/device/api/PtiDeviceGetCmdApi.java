/*
 * Declares the OpenFeign client for the command channel between attendance machines and the
 * pti-device service. Most calls send a DeviceCmdRequest JSON body: fetching pending commands,
 * reporting results, uploading faces and attendance, and updating the device itself. The other
 * calls read one stored command, query attendance records, or create a command. Every call returns
 * the shared Response wrapper.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.DeviceCmdRespRequest;
import com.drararix.pti.device.domain.request.core.DeviceKqCmdRequest;
import com.drararix.pti.device.domain.request.device.DeviceCmdQueryRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "pti-device")
@Api(value = "考勤机过来取指令", tags = "考勤机过来取指令")
public interface PtiDeviceGetCmdApi {

    @PostMapping("/pti/device/cmd/get")
    Response consumeGetCmd(@RequestBody DeviceCmdRequest request);

    /**
     * Returns a single stored command as a DeviceCmdDTO, chosen by the query request, unlike
     * consumeGetCmd, which returns an untyped Response.
     */
    @ApiOperationSupport(order = 1, author = "jdoe")
    @ApiOperation(value = "查询相应设备指令数据", notes = "查询相应设备指令数据")
    @PostMapping("/pti/device/cmd/getOne")
    Response<DeviceCmdDTO> getCmdOne(@RequestBody DeviceCmdQueryRequest request);

    @PostMapping("/pti/device/cmd/update")
    @Deprecated
    Response consumeUpdateCmd(@RequestBody DeviceCmdRequest request);

    /**
     * Results of executed commands are reported here with their own DeviceCmdRespRequest body, not
     * the shared DeviceCmdRequest.
     */
    @PostMapping("/pti/device/cmd/response")
    Response responseCmd(@RequestBody DeviceCmdRespRequest request);

    @PostMapping("/pti/device/face/upload")
    Response uploadFace(@RequestBody DeviceCmdRequest request);

    @Deprecated
    @PostMapping("/pti/device/attendance/upload")
    Response uploadAttendance(@RequestBody DeviceCmdRequest request);

    @PostMapping("/pti/device/update")
    Response updateDevice(@RequestBody DeviceCmdRequest request);

    @PostMapping("/pti/device/kqrecord/query")
    Response getHanvonKqRecord(@RequestBody DeviceKqCmdRequest request);

    /**
     * This is the only GET in this client: amType, devNo and cmd travel as query parameters of
     * those names, and the response carries no typed payload.
     */
    @GetMapping("/pti/device/cmd/create")
    Response createAnyCmd(@RequestParam("amType") String amType, @RequestParam("devNo") String devNo, @RequestParam("cmd") String cmd);

}
