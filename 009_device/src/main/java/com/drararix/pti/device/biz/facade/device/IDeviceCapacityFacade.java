/*
 * Declares saving a device capacity setting and paging through capacity records, each wrapped in a
 * Response.
 */
package com.drararix.pti.device.biz.facade.device;

import com.drararix.commons.pagination.IPage;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.device.DeviceCapacityDTO;
import com.drararix.pti.device.domain.request.device.DeviceCapacityQueryRequest;
import com.drararix.pti.device.domain.request.device.DeviceCapacityRequest;

public interface IDeviceCapacityFacade {

    /**
     * Saves the capacity described by the request; the Response carries no typed data.
     */
    Response saveDeviceCapacity(DeviceCapacityRequest request);

    Response<IPage<DeviceCapacityDTO>> listDeviceCapacity(DeviceCapacityQueryRequest request);
}
