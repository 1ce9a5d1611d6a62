package com.drararix.pti.device.platform.hanvon.service;

import com.drararix.pti.device.platform.hanvon.device.bo.HanvonDeviceBO;
import com.drararix.pti.device.platform.hanvon.device.dto.HanvonDeviceDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

/**
 * Both methods take cid first; HanvonDeviceImpl answers a non-positive cid with an error response
 * rather than an exception.
 */
public interface HanvonDevice {
    /**
     * 添加设备
     * @param dto 设备请求入参 {@link HanvonDeviceBO}
     * @return 返回添加设备返回实体
     */
    HikYunMouResponse<HanvonDeviceDTO> add(Long cid, HanvonDeviceBO dto);

    /**
     * 删除设备
     * @param deviceId 设备唯一id
     * @return 删除设备返回实体
     */
    HikYunMouResponse delete(Long cid, String deviceId);
}
