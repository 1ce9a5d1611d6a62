/*
 * Declares a one-method OpenFeign client for the pti-device service that posts a custom sign-in to
 * /pti/device/custom/signIn. It sends DeviceSignInCustomRequest as the JSON body, and the result
 * comes back in the shared Response wrapper. Its documented title states that records are matched
 * by EID.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.request.signin.DeviceSignInCustomRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "定制化 API", tags = "定制化 API")
@FeignClient(value = "pti-device")
public interface PtiDeviceCustomApi {

    @ApiOperationSupport(author = "jdoe")
    @ApiOperation(value = "设备自定义打卡-以EID为准", notes = "设备自定义打卡-以EID为准")
    @PostMapping("/pti/device/custom/signIn")
    Response customSignIn(@RequestBody DeviceSignInCustomRequest request);
}
