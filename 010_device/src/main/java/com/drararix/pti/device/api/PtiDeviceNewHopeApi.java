/*
 * Declares a one-method OpenFeign client for a customer-specific device query on the pti-device
 * service. It posts the request object as JSON to /pti/device/newhope/tgDeviceList. The matching
 * devices come back as a typed list inside the shared Response wrapper.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.newhope.NewHopeTGDeviceDto;
import com.drararix.pti.device.domain.request.newhope.NewHopeTGDeviceRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "新希望定制-API", tags = "新希望定制-API")
@FeignClient(value = "pti-device")
public interface PtiDeviceNewHopeApi {

    @ApiOperationSupport(order = 1, author = "jdoe")
    @ApiOperation(value = "透工-场线查询设备", notes = "透工-场线查询设备")
    @PostMapping("/pti/device/newhope/tgDeviceList")
    Response<List<NewHopeTGDeviceDto>> tgDeviceList(@RequestBody NewHopeTGDeviceRequest request);
}
