/*
 * Declares an OpenFeign client for the pti-device service that handles device configuration:
 * creating, updating, listing and exporting configuration records. Spring builds the
 * implementation and sends each call as an HTTP request to its path under /pti/device/config. The
 * three JSON-body operations return the shared Response wrapper, while export returns nothing.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.request.config.DeviceConfigQueryRequest;
import com.drararix.pti.device.domain.request.config.DeviceConfigSaveRequest;
import com.drararix.pti.device.domain.request.config.DeviceConfigUpdateRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "设备-配置-API", tags = "设备-配置-API")
@FeignClient(value = "pti-device")
public interface PtiDeviceConfigApi {

    @ApiModelProperty("新增")
    @PostMapping("/pti/device/config/save")
    Response save(@RequestBody DeviceConfigSaveRequest request);

    @ApiModelProperty("修改")
    @PostMapping("/pti/device/config/update")
    Response update(@RequestBody DeviceConfigUpdateRequest request);

    /**
     * Export takes the servlet request and response as parameters instead of a request body, and
     * it returns void, so any exported content does not come back as a return value.
     */
    @ApiModelProperty("导出")
    @GetMapping("/pti/device/config/export")
    void export(HttpServletRequest request, HttpServletResponse response);

    @ApiModelProperty("列表")
    @PostMapping("/pti/device/config/list")
    Response list(@RequestBody DeviceConfigQueryRequest request);
}
