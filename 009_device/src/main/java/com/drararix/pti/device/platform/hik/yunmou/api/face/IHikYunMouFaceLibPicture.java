/*
 * Declares deprecated calls on the face pictures of one face library on a device: a paged search,
 * a single lookup by employee number, and a delete by employee number, each keyed by cid, device
 * id and library id.
 */
package com.drararix.pti.device.platform.hik.yunmou.api.face;

import com.drararix.pti.device.platform.hik.yunmou.dto.face.HikYumMouFaceDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouPageResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

@Deprecated
public interface IHikYunMouFaceLibPicture {

    /**
     * 分页查询人脸库中的人脸图片
     *
     * @param cid
     * @param deviceId
     * @param customFaceLibId
     * @param searchId
     * @param pageNo
     * @param pageSize
     * @return
     */
    HikYunMouPageResponse<HikYumMouFaceDTO> listPage(Long cid, String deviceId, String customFaceLibId, String searchId, int pageNo, int pageSize);

    HikYunMouResponse<HikYumMouFaceDTO> getFaceLibPicture(Long cid, String deviceId, String customFaceLibId, String employeeNo);

    HikYunMouResponse delete(Long cid, String deviceId, String customFaceLibId, String employeeNo);

}
