/*
 * A Spring Cloud OpenFeign client that saves a device capacity record and lists capacity records
 * on the pti-device service as an IPage of DeviceCapacityDTO. Unlike the other clients here, its
 * paths begin with /pti/devicecapacity.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.pagination.IPage;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.device.DeviceCapacityDTO;
import com.drararix.pti.device.domain.request.device.DeviceCapacityQueryRequest;
import com.drararix.pti.device.domain.request.device.DeviceCapacityRequest;

import io.swagger.annotations.Api;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "设备容量信息api", tags = "设备容量信息api")
@FeignClient("pti-device")
public interface PtiDeviceCapacityApi {

    /**
     * Declares a raw Response, so nothing from the save is bound for the caller.
     */
    @PostMapping("/pti/devicecapacity/save")
    Response saveDeviceCapacity(@RequestBody DeviceCapacityRequest deviceCapacityRequest);

    @PostMapping("/pti/devicecapacity/list")
    Response<IPage<DeviceCapacityDTO>> listDeviceCapacity(@RequestBody DeviceCapacityQueryRequest request);




}
