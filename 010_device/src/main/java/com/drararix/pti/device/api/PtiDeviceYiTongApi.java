/*
 * Declares two POST endpoints on the pti-device service that take the raw servlet request and
 * response. The handling code therefore reads the body and writes the reply itself instead of
 * returning a Response.
 */
package com.drararix.pti.device.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "设备对接-易通-API", tags = "设备对接-易通-API")
@FeignClient(value = "pti-device")
public interface PtiDeviceYiTongApi {

    @ApiOperation("云服务nginx负载接口")
    @PostMapping(value = "/pti/yitong")
    default void execute(HttpServletRequest request, HttpServletResponse response) {
    }

    /**
     * Mapped to the root path and labelled as the local test entry; like execute, its default body
     * does nothing.
     */
    @ApiOperation("本地测试接口")
    @PostMapping(value = "/")
    default void localTestExecute(HttpServletRequest request, HttpServletResponse response) {
    }

}
