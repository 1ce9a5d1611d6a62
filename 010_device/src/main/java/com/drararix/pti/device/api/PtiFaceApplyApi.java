/*
 * Declares a Feign client for the pti-device service with no methods, only its Swagger tag.
 */
package com.drararix.pti.device.api;

import io.swagger.annotations.Api;

import org.springframework.cloud.openfeign.FeignClient;

@Api(value = "设备APP信息管理模块",tags = "设备APP信息管理模块")
@FeignClient(value = "pti-device")
public interface PtiFaceApplyApi {
}
