package com.drararix.pti.device.platform.hik.yunmou.api.face;

import com.drararix.pti.device.platform.hik.yunmou.bo.face.HikYunMouFaceLibsBO;
import com.drararix.pti.device.platform.hik.yunmou.dto.face.HikYumMouFaceSurplusCapacityDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.List;

/**
 * Deprecated. Creates, inspects and removes face libraries on a single device.
 */
@Deprecated
public interface IHikYunMouFaceLibs {

    /**
     * 向设备添加人脸库
     *
     * @param cid
     * @param deviceId
     * @param boList
     * @return
     */
    HikYunMouResponse add(Long cid, String deviceId, List<HikYunMouFaceLibsBO> boList);

    /**
     * 查询当前设备剩余可用容量
     *
     * @param cid
     * @param deviceId
     * @return
     */
    HikYunMouResponse<HikYumMouFaceSurplusCapacityDTO> getSurplusCapacity(Long cid, String deviceId);

    /**
     * 删除设备下的全部人脸库
     *
     * @param cid
     * @param deviceId
     * @return
     */
    HikYunMouResponse delete(Long cid, String deviceId);

    /**
     * Removes the library named by customFaceLibId. The two-argument overload removes every
     * library on the device.
     */
    HikYunMouResponse delete(Long cid, String deviceId, String customFaceLibId);

}
