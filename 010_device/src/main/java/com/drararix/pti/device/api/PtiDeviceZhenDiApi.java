/*
 * Declares a Feign client for the pti-device service with no methods, so it carries only the
 * Swagger tag and the service name.
 */
package com.drararix.pti.device.api;

import io.swagger.annotations.Api;

import org.springframework.cloud.openfeign.FeignClient;

@Api(value = "设备对接-真地-API", tags = "设备对接-真地-API")
@FeignClient(value = "pti-device")
public interface PtiDeviceZhenDiApi {

}
