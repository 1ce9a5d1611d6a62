/*
 * Declares a Feign client for the pti-dahua service that sends device login, logout and re-login
 * requests as JSON POST bodies and gets back the shared Response type. Each method maps onto one
 * remote path under /pti/dahua, so renaming a path here must match the server side.
 */
package com.drararix.pti.dahua.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dahua.commons.cons.ServiceName;
import com.drararix.pti.dahua.domain.request.core.DahuaLoginRequest;
import com.drararix.pti.dahua.domain.request.core.DahuaLogoutRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "大华-核心API", tags = {"大华-核心API"})
@FeignClient(ServiceName.PTI_DAHUA)
public interface DaHuaCoreApi {

    // login and reLogin take the same request type, so both send the device serial number, user
    // name and password.
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "登陆设备", notes = "登陆设备")
    @PostMapping(value = "/pti/dahua/login")
    Response login(@RequestBody DahuaLoginRequest request);

    /**
     * 登出
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "登出设备", notes = "登陆设备")
    @PostMapping(value = "/pti/dahua/logout")
    Response logout(@RequestBody DahuaLogoutRequest request);

    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "重新登录设备", notes = "重新登录设备")
    @PostMapping(value = "/pti/dahua/reLogin")
    Response reLogin(@RequestBody DahuaLoginRequest request);
}
