/*
 * A Spring Cloud OpenFeign client for maintaining device brands on the pti-device service. create
 * returns the saved brand, update and delete return a Boolean, and list returns the brands for one
 * cid.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.brand.DeviceBrandDTO;
import com.drararix.pti.device.domain.request.brand.DeviceBrandDelRequest;
import com.drararix.pti.device.domain.request.brand.DeviceBrandSaveRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @program: pti
 * @description: 设备品牌
 **/

@Api(value = "设备品牌", tags = "设备品牌")
@FeignClient("pti-device")
public interface PtiDeviceBrandApi {
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "创建品牌信息", notes = "创建品牌信息")
    @PostMapping("/pti/device/brand/create")
    Response<DeviceBrandDTO> create(@RequestBody DeviceBrandSaveRequest request);


    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "更新品牌信息", notes = "更新品牌信息")
    @PostMapping("/pti/device/brand/update")
    Response<Boolean> update(@RequestBody DeviceBrandSaveRequest request);


    /**
     * cid travels as the request parameter named cid rather than in a JSON body, so this POST
     * carries no body. Feign builds the parameter from the explicit name in the annotation.
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "获取品牌信息", notes = "获取品牌信息")
    @PostMapping("/pti/device/brand/list")
    Response<List<DeviceBrandDTO>> list(@RequestParam("cid") Long cid);

    /**
     * delete takes its own DeviceBrandDelRequest rather than the save request used by create and
     * update, and reports the outcome as a Boolean.
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "删除品牌信息", notes = "删除品牌信息")
    @PostMapping("/pti/device/brand/delte")
    Response<Boolean> delete(@RequestBody DeviceBrandDelRequest request);
}
