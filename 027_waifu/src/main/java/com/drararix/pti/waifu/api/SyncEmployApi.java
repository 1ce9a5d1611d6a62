/*
 * Feign client on the pti-waifu service that starts an employee data sync with a single POST call.
 */
package com.drararix.pti.waifu.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.waifu.cons.ServiceNameCons;
import com.drararix.pti.waifu.domain.request.SyncEmployRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @Description 同步员工数据
 */
@Api(tags = "同步员工数据")
@FeignClient(value = ServiceNameCons.PTI_WAIFU)
public interface SyncEmployApi {

    @PostMapping("/syncData")
    @ApiOperation("同步员工数据")
    Response syncData(@RequestBody SyncEmployRequest request);
}
