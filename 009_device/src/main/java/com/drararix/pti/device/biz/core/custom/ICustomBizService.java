/*
 * Contract for company-specific device extensions: storing extra machine fields, finding devices
 * by a custom did value, and filling a DeviceDto with custom data.
 */
package com.drararix.pti.device.biz.core.custom;

import com.drararix.pti.device.domain.dto.device.DeviceDto;

import java.util.List;
import java.util.Map;

public interface ICustomBizService {

    /**
     *
     * 处理设备拓展字段
     *
     *
     * @param cid
     * @param deviceBid
     * @param machineCustomData
     */
    void handleDeviceExtData(Long cid, String deviceBid, Map<String, Object> machineCustomData);

    List<DeviceDto> findDeviceByCustomDidField(Long cid, Integer did);

    void generateDeviceData(Long cid, DeviceDto deviceDto);

}
