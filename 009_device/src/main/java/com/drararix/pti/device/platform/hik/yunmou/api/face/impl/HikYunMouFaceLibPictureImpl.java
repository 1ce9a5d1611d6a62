/*
 * Reads and deletes face pictures stored in a device's face library through the inherited HTTP
 * helpers. Every method needs a positive cid and a non-blank device id, library id, and search id
 * or employee number. If any is missing it returns an error response without a request; otherwise
 * it builds a string map of values. The paged search and the single lookup call the same
 * getFaceLibPicture endpoint and differ only in the paging values and in parsing a page or one
 * object. Delete calls a separate endpoint through httpDelete.
 */
package com.drararix.pti.device.platform.hik.yunmou.api.face.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.platform.hik.yunmou.api.HikYunMouBaseService;
import com.drararix.pti.device.platform.hik.yunmou.api.face.IHikYunMouFaceLibPicture;
import com.drararix.pti.device.platform.hik.yunmou.dto.face.HikYumMouFaceDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouPageResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("hikYunMouFaceLibPictureImpl")
public class HikYunMouFaceLibPictureImpl extends HikYunMouBaseService implements IHikYunMouFaceLibPicture {
    /**
     * Shared root for the face-library endpoints; HikYunMouFaceLibsImpl builds the same prefix.
     */
    private static final String URL_PREFIX = HIK_YUM_MOU_DOMAIN + "/api/v1/community/superBrains";

    @Override
    public HikYunMouPageResponse<HikYumMouFaceDTO> listPage(Long cid, String deviceId, String customFaceLibId, String searchId, int pageNo, int pageSize) {
        String url = URL_PREFIX + "/actions/getFaceLibPicture";
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId) || Argument.isBlank(customFaceLibId) || Argument.isBlank(searchId)) {
            return HikYunMouPageResponse.error("缺少参数");
        }
        // Paging is checked only after the required ids, so a call that is missing an id and asks
        // for page 0 reports the missing value.
        if (Argument.isNotPositive(pageNo) || Argument.isNotPositive(pageSize)) {
            return HikYunMouPageResponse.error("分页数据错误");
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("customFaceLibId", customFaceLibId);
        // The search id is sent under the employeeNo key, the same key getFaceLibPicture uses for
        // its exact lookup.
        params.put("employeeNo", searchId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");

        return httpGetPage(cid, url, params, HikYumMouFaceDTO.class);
    }

    @Override
    public HikYunMouResponse<HikYumMouFaceDTO> getFaceLibPicture(Long cid, String deviceId, String customFaceLibId, String employeeNo) {
        String url = URL_PREFIX + "/actions/getFaceLibPicture";
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId) || Argument.isBlank(customFaceLibId) || Argument.isBlank(employeeNo)) {
            return HikYunMouResponse.error("缺少参数");
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("customFaceLibId", customFaceLibId);
        params.put("employeeNo", employeeNo);
        return httpGet(cid, url, params, HikYumMouFaceDTO.class);
    }

    @Override
    public HikYunMouResponse delete(Long cid, String deviceId, String customFaceLibId, String employeeNo) {
        String url = URL_PREFIX + "/actions/deleteFaceLibPicture";
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId) || Argument.isBlank(customFaceLibId) || Argument.isBlank(employeeNo)) {
            return HikYunMouResponse.error("缺少参数");
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("customFaceLibId", customFaceLibId);
        params.put("employeeNo", employeeNo);
        return httpDelete(cid, url, params);
    }
}
