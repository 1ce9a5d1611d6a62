/*
 * A Spring Cloud OpenFeign client for saving and reading app records on the pti-device service.
 * create and update share DeviceAppSaveRequest and differ only in path and in what they return.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;
import com.drararix.pti.device.domain.request.app.DeviceAppQueryRequest;
import com.drararix.pti.device.domain.request.app.DeviceAppSaveRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @program: pti
 * @description: 设备APP信息管理
 **/
@Api(value = "设备APP信息管理模块", tags = "设备APP信息管理模块")
@FeignClient("pti-device")
public interface PtiDeviceAppApi {

    /**
     * Returns the stored record as a DeviceAppDTO, while update returns only a Boolean. Per the
     * operation notes, both report code 10010001 when a uniqueness constraint blocks the save, so
     * callers check the response code for that case.
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "创建APP信息", notes = "创建APP信息,返回code,10010001:唯一约束性,保存失败")
    @PostMapping("/pti/device/app/create")
    Response<DeviceAppDTO> create(@RequestBody DeviceAppSaveRequest request);


    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "更新APP信息", notes = "更新APP信息,返回code,10010001:唯一约束性,保存失败")
    @PostMapping("/pti/device/app/update")
    Response<Boolean> update(@RequestBody DeviceAppSaveRequest request);

    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "获取APP信息", notes = "获取APP信息,返回code,10010001:唯一约束性,保存失败")
    @PostMapping("/pti/device/app/find")
    Response<DeviceAppDTO> findAppInfo(@RequestBody DeviceAppQueryRequest request);
}
