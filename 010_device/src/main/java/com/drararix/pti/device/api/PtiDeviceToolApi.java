/*
 * Declares a Feign client for the pti-device service whose single call posts a SyncAttLogRequest
 * to /pti/device/tool/syncAttLog.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.request.tool.SyncAttLogRequest;

import io.swagger.annotations.Api;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "设备-工具-API", tags = "设备-工具-API")
@FeignClient(value = "pti-device")
public interface PtiDeviceToolApi {

    /**
     * Unlike the other clients, this method carries no Swagger operation annotation.
     */
    @PostMapping(value = "/pti/device/tool/syncAttLog")
    Response syncAttLog(SyncAttLogRequest request);
}
