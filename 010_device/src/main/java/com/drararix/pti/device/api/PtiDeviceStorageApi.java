/*
 * Declares a Feign client for the pti-device service with one POST call that returns the
 * file-server domain as a String wrapped in Response.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.request.storage.DeviceStorageRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "设备Storage管理模块", tags = "设备Storage管理模块")
@FeignClient(value = "pti-device")
public interface PtiDeviceStorageApi {

    /**
     * Its notes ask developers to cache the domain locally, because calling this for every file
     * adds a remote round trip each time.
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "获取文件服务器域名", notes = "开发者尽量本地做好缓存，避免频繁调用")
    @PostMapping(value = "/pti/device/storage/getDomain")
    Response<String> getDomain(@RequestBody DeviceStorageRequest request);

}
