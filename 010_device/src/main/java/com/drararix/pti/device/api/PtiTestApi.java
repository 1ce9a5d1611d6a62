/*
 * Declares a Feign client for one test endpoint on the pti-device service.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "测试API", tags = {"测试API"})
@FeignClient(value = "pti-device")
public interface PtiTestApi {

    // Unlike the other clients, both arguments go as required request parameters amType and devNo,
    // not in a JSON body, so a call missing either one is rejected by the server.
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "测试消费指令", notes = "测试消费指令")
    @PostMapping(value = "/pti/device/test/consumeCmd")
    Response consumeHikCmd(@RequestParam(value = "amType") String amType,
                                  @RequestParam(value = "devNo") String devNo);
}
