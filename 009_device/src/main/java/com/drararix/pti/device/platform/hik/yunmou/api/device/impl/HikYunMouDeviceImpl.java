/*
 * Manages devices on the remote platform through the inherited HTTP helpers: adding a device to a
 * group, deleting one by id, and paging through a group's devices. Each method checks cid first
 * and returns an error response without a request when it is not positive. add and listAll send
 * values from a string map, while delete puts the id in the URL path.
 */
package com.drararix.pti.device.platform.hik.yunmou.api.device.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.platform.hik.yunmou.api.HikYunMouBaseService;
import com.drararix.pti.device.platform.hik.yunmou.api.device.IHikYunMouDevice;
import com.drararix.pti.device.platform.hik.yunmou.bo.device.HikYunMouDeviceBO;
import com.drararix.pti.device.platform.hik.yunmou.dto.HikYunMouDeviceDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouPageResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service("hikYunMouDeviceImpl")
public class HikYunMouDeviceImpl extends HikYunMouBaseService implements IHikYunMouDevice {

    @Override
    public HikYunMouResponse<HikYunMouDeviceDTO> add(Long cid, HikYunMouDeviceBO dto) {
        // Only cid is checked here; groupId, deviceSerial and validateCode are read from the
        // argument as given.
        if (Argument.isNotPositive(cid)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = HIK_YUM_MOU_DOMAIN + "/v1/devices/add";
        Map<String, String> params = new HashMap<>();
        params.put("groupId", dto.getGroupId());
        params.put("deviceSerial", dto.getDeviceSerial());
        params.put("validateCode", dto.getValidateCode());
        return httpPost(cid, url, params, HikYunMouDeviceDTO.class);
    }

    @Override
    public HikYunMouResponse delete(Long cid, String deviceId) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId)) {
            return HikYunMouResponse.error("缺少参数");
        }
        // The id becomes a path segment, so id abc gives /v1/devices/abc/delete and an empty value
        // map is enough.
        String url = HIK_YUM_MOU_DOMAIN + "/v1/devices/" + deviceId + "/delete";
        return httpPost(cid, url, Collections.EMPTY_MAP, HikYunMouDeviceDTO.class);
    }

    @Override
    public HikYunMouPageResponse<HikYunMouDeviceDTO> listAll(Long cid, String groupId, int pageNo, int pageSize) {
        if (Argument.isNotPositive(cid)) {
            return HikYunMouPageResponse.error("缺少参数");
        }
        String url = HIK_YUM_MOU_DOMAIN + "/v1/devices/list";
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // Page values are sent as decimal strings, so page 1 of size 100 becomes "1" and "100".
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        return httpGetPage(cid, url, params, HikYunMouDeviceDTO.class);
    }

    public static void main(String[] args) {
        // Builds the service with new rather than through the container, lists the first page of
        // up to 100 devices for one fixed group and prints the response as JSON.
        IHikYunMouDevice iHikYunMouDevice = new HikYunMouDeviceImpl();
        HikYunMouPageResponse<HikYunMouDeviceDTO> response = iHikYunMouDevice.listAll(1l, "b48c0460fa9d408da022ebf7411120f5", 1, 100);
        System.out.println(GsonUtil.toJson(response));
    }
}
