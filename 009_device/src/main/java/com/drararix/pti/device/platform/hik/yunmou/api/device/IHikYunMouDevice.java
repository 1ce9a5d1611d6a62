package com.drararix.pti.device.platform.hik.yunmou.api.device;

import com.drararix.pti.device.platform.hik.yunmou.bo.device.HikYunMouDeviceBO;
import com.drararix.pti.device.platform.hik.yunmou.dto.HikYunMouDeviceDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouPageResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

/**
 * Manages devices within groups. Failures come back as error responses instead of exceptions.
 */
public interface IHikYunMouDevice {

    /**
     * 将设备添加到对应分组中
     *
     * @param cid
     * @param dto
     * @return
     */
    HikYunMouResponse<HikYunMouDeviceDTO> add(Long cid, HikYunMouDeviceBO dto);

    /**
     * 删除设备
     *
     * @param cid
     * @param deviceId
     * @return
     */
    HikYunMouResponse delete(Long cid, String deviceId);

    /**
     * 分页查询分组下的设备列表
     *
     * @param cid
     * @param groupId
     * @param pageNo
     * @param pageSize
     * @return
     */
    HikYunMouPageResponse<HikYunMouDeviceDTO> listAll(Long cid, String groupId, int pageNo, int pageSize);

}
