/*
 * Declares the OpenFeign client for quick lookups on the pti-device service: image-service domains
 * and summaries of device commands. The two domain lookups are POSTs that send cid as a request
 * parameter. The two command lookups send a JSON body and get typed lists back inside the shared
 * Response wrapper.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdCountDTO;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
import com.drararix.pti.device.domain.request.cmd.DeviceCmdCountRequest;
import com.drararix.pti.device.domain.request.cmd.DeviceEmpCmdRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "快捷查询模块", tags = "快捷查询模块")
@FeignClient(value = "pti-device")
public interface PtiDeviceHelperApi {

    @ApiOperationSupport(order = 1, author = "jdoe")
    @ApiOperation(value = "查询图片服务域名", notes = "查询图片服务域名")
    @PostMapping("/pti/device/helper/getImageDomain")
    Response getImageDomain(@RequestParam("cid") Long cid);

    /**
     * This differs from getImageDomain by returning the domain set in the image service's yml
     * configuration for the given cid.
     */
    @ApiOperationSupport(order = 2, author = "jdoe")
    @ApiOperation(value = "查询图片服务yml配置的域名", notes = "查询图片服务yml配置的域名")
    @PostMapping("/pti/device/helper/getImageConfigDomain")
    Response getImageConfigDomain(@RequestParam("cid") Long cid);

    /**
     * Returns one DeviceCmdCountDTO per command status, counting the commands matched by the
     * request.
     */
    @ApiOperationSupport(order = 3, author = "jdoe")
    @ApiOperation(value = "获取各个状态下得指令数量", notes = "获取各个状态下得指令数量")
    @PostMapping("/pti/device/helper/cmd/getCmdStatusCount")
    Response<List<DeviceCmdCountDTO>> getCmdStatusCount(@RequestBody DeviceCmdCountRequest request);

    /**
     * Lists an employee's command records, as DeviceCmdDTO entries, within the time span given in
     * the request.
     */
    @ApiOperationSupport(order = 4, author = "jdoe")
    @ApiOperation(value = "获取员工指定时间段内得指令信息", notes = "获取员工指定时间段内得指令信息")
    @PostMapping("/pti/device/helper/cmd/getEmpCmdData")
    Response<List<DeviceCmdDTO>> getEmpCmdData(@RequestBody DeviceEmpCmdRequest request);


}
