/*
 * Declares device operations keyed by a String cid: toggling status by device code, looking up by
 * IP address, updating a record, fetching one device and listing all devices.
 */
package com.drararix.pti.device.biz.facade.device;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.dto.device.DeviceDto;

import java.util.List;

public interface IDeviceFacade {

    /**
     * 设备启用禁用
     * devNo 设备编码
     */
    Response updateDeviceStatus(String cid, String devNo, boolean status);

    /**
     * ipAddress comes before cid here, the reverse of updateDeviceStatus.
     */
    List<DeviceDO> findByIpAddress(String ipAddress, String cid);

    void updateDevice(DeviceDO deviceDO);

    /**
     * Returns one device DTO wrapped in a Response, taking ipAddress before cid.
     */
    Response<DeviceDto> findByDevNoWithoutCidZero(String ipAddress, String cid);

    Response<List<DeviceDto>> listAllDevice(String cid);

}
