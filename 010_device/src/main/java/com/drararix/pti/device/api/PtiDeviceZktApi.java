/*
 * Declares the /iclock endpoints on the pti-device service that devices call for cdata upload,
 * registration, configuration push and heartbeat, plus getrequest and devicecmd. Every method
 * takes the raw servlet request and response and returns void. Implementations must parse the
 * incoming body and write the reply themselves instead of returning a JSON Response.
 */
package com.drararix.pti.device.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "设备对接-中控-API", tags = "设备对接-中控-API")
@FeignClient(value = "pti-device")
public interface PtiDeviceZktApi {

    /**
     * cdata is mapped twice, POST here and GET in getCdata, so the HTTP method alone picks the
     * handler for the same path.
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "cdata-post", notes = "cdata-post")
    @PostMapping(value = "/iclock/cdata")
    void postCdata(HttpServletRequest request, HttpServletResponse response);

    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "cdata-get", notes = "cdata-get")
    @GetMapping(value = "/iclock/cdata")
    void getCdata(HttpServletRequest request, HttpServletResponse response);

    @GetMapping(value = "/iclock/getrequest")
    void getrequest(HttpServletRequest request, HttpServletResponse response);

    @PostMapping(value = "/iclock/devicecmd")
    void devicecmd(HttpServletRequest request, HttpServletResponse response);

    @ApiOperation("设备注册")
    @PostMapping(value = "/iclock/registry")
    void deviceRegistry(HttpServletRequest request, HttpServletResponse response);

    /**
     * push likewise has GET and POST variants on one path, and both use the same raw-servlet
     * signature.
     */
    @ApiOperation("设备配置推送-GET")
    @GetMapping(value = "/iclock/push")
    void getDevicePush(HttpServletRequest request, HttpServletResponse response);

    @ApiOperation("设备配置推送-POST")
    @PostMapping(value = "/iclock/push")
    void postDevicePush(HttpServletRequest request, HttpServletResponse response);

    @ApiOperation("设备心跳")
    @GetMapping(value = "/iclock/ping")
    void devicePing(HttpServletRequest request, HttpServletResponse response);

}
