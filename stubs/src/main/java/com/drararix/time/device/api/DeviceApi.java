// Stand-in for the maker's remote-service interface com.drararix.time.device.api.DeviceApi: called members only, written from the callers.
package com.drararix.time.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.time.device.domain.dto.DeviceBaseInfoDto;
import com.drararix.time.device.domain.dto.DeviceDetailDto;
import com.drararix.time.device.domain.dto.DeviceListInfoDto;
import com.drararix.time.device.domain.request.BaseRequest;
import com.drararix.time.device.domain.request.DeviceDetailRequest;
import com.drararix.time.device.domain.request.DeviceInfoRequest;

import java.util.List;

/**
 * Devices of the time service (virtual devices and attendance machines).
 */
public interface DeviceApi {

    Response<List<DeviceListInfoDto>> list(DeviceInfoRequest request);

    Response<DeviceDetailDto> detail(DeviceDetailRequest request);

    Response<Boolean> hasVirtualDevice(BaseRequest request);

    Response<Page<DeviceBaseInfoDto>> pageList3(DeviceInfoRequest request);
}
