/*
 * Exposes the device-capacity endpoints declared by PtiDeviceCapacityApi and passes each request
 * unchanged to the injected IDeviceCapacityFacade, returning the facade's Response as it is. The
 * controller keeps no state and does no checking or mapping of its own.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.pagination.IPage;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceCapacityApi;
import com.drararix.pti.device.biz.facade.device.IDeviceCapacityFacade;
import com.drararix.pti.device.domain.dto.device.DeviceCapacityDTO;
import com.drararix.pti.device.domain.request.device.DeviceCapacityQueryRequest;
import com.drararix.pti.device.domain.request.device.DeviceCapacityRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备容量
 */
@RestController
public class PtiDeviceCapacityController implements PtiDeviceCapacityApi {

    @Autowired
    private IDeviceCapacityFacade deviceCapacityFacade;

    /**
     * The facade builds the whole Response, so any success or error code a caller sees comes from
     * the facade and not from this method.
     */
    @Override
    public Response saveDeviceCapacity( DeviceCapacityRequest deviceCapacityRequest) {
        return deviceCapacityFacade.saveDeviceCapacity(deviceCapacityRequest);
    }

    @Override
    public Response<IPage<DeviceCapacityDTO>> listDeviceCapacity( DeviceCapacityQueryRequest request) {
        return deviceCapacityFacade.listDeviceCapacity(request);
    }
}
