/*
 * Declares an OpenFeign client for a device integration endpoint at /pti/hs that takes the raw
 * servlet request and response instead of typed request and reply objects.
 */
package com.drararix.pti.device.api;

import io.swagger.annotations.Api;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "设备对接-浩顺-API", tags = "设备对接-浩顺-API")
@FeignClient(value = "pti-device")
public interface PtiDeviceHSApi {

    @PostMapping("/pti/hs")
    void execute(HttpServletRequest request, HttpServletResponse response);
}
