/*
 * Declares a one-method Feign client for the pti-device service. It posts a DeviceOptionRequest to
 * /pti/device/option/list and gets back NameValue pairs inside Response, the shape used to fill
 * selection lists.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.request.option.DeviceOptionRequest;
import com.drararix.shared.data.domain.bo.NameValue;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "设备-选项", tags = "设备-选项")
@FeignClient(value = "pti-device")
public interface PtiDeviceOptionApi {

    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "设备-选项", notes = "设备-选项")
    @PostMapping(value = "/pti/device/option/list")
    Response<List<NameValue>> optionList(@RequestBody DeviceOptionRequest request);
}
