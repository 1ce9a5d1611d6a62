/*
 * Manages face libraries on a device through the inherited HTTP helpers: creating libraries from a
 * list, reading the remaining capacity, and deleting all libraries or one by custom id. Each
 * method returns an error response without a request when cid is not positive or a required value
 * is blank or empty. Creation sends a JSON body built with Gson from a map holding the device id
 * and the numbered list; the other calls send string maps of values.
 */
package com.drararix.pti.device.platform.hik.yunmou.api.face.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.platform.hik.yunmou.api.HikYunMouBaseService;
import com.drararix.pti.device.platform.hik.yunmou.api.face.IHikYunMouFaceLibs;
import com.drararix.pti.device.platform.hik.yunmou.bo.face.HikYunMouFaceLibsBO;
import com.drararix.pti.device.platform.hik.yunmou.dto.face.HikYumMouFaceSurplusCapacityDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("hikYunMouFaceLibsImpl")
public class HikYunMouFaceLibsImpl extends HikYunMouBaseService implements IHikYunMouFaceLibs {

    private static final String URL_PREFIX = HIK_YUM_MOU_DOMAIN + "/api/v1/community/superBrains";


    @Override
    public HikYunMouResponse add(Long cid, String deviceId, List<HikYunMouFaceLibsBO> boList) {
        String url = URL_PREFIX + "/faceLibs";
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId) || Argument.isEmpty(boList)) {
            return HikYunMouResponse.error("缺少参数");
        }

        // Numbers the items from 1 in list order by setting index on the caller's own objects, so
        // three libraries get 1, 2 and 3 and any earlier index is overwritten.
        for (int i = 0; i < boList.size(); i++) {
            HikYunMouFaceLibsBO item = boList.get(i);
            item.setIndex(i + 1);
        }

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("deviceId", deviceId);
        bodyMap.put("faceLibs", boList);

        String json = GsonUtil.toJson(bodyMap);

        // Passes the serialized string with no result class, unlike the map-based calls.
        return httpPost(cid, url, json);
    }

    @Override
    public HikYunMouResponse<HikYumMouFaceSurplusCapacityDTO> getSurplusCapacity(Long cid, String deviceId) {
        String url = URL_PREFIX + "/actions/getSurplusCapacity";
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId)) {
            return HikYunMouResponse.error("缺少参数");
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);

        return httpGet(cid, url, params, HikYumMouFaceSurplusCapacityDTO.class);
    }

    @Override
    public HikYunMouResponse delete(Long cid, String deviceId) {
        // Removes every library on the device; the three-argument overload removes a single
        // library through the /faceLibs path that add posts to.
        String url = URL_PREFIX + "/actions/deleteAllFaceLibs";
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId)) {
            return HikYunMouResponse.error("缺少参数");
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        return httpDelete(cid, url, params);
    }

    @Override
    public HikYunMouResponse delete(Long cid, String deviceId, String customFaceLibId) {
        String url = URL_PREFIX + "/faceLibs";
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId) || Argument.isBlank(customFaceLibId)) {
            return HikYunMouResponse.error("缺少参数");
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("customFaceLibId", customFaceLibId);
        return httpDelete(cid, url, params);
    }

    public static void main(String[] args) {
        // Creates an instance and discards it, then builds a body shaped like the one add sends
        // for a single library and prints its JSON without sending a request.
        new HikYunMouFaceLibsImpl();
        HikYunMouFaceLibsBO bo = new HikYunMouFaceLibsBO();
        bo.setIndex(1);
        bo.setCustomFaceLibId("123456");
        bo.setFaceLibName("ceshi");
        bo.setThresholdValue(60);
        List<HikYunMouFaceLibsBO> singleton = Collections.singletonList(bo);
        Map map = new HashMap();
        map.put("deviceId", "e1ad31060ad74b0db38cbae19f9408ea");
        map.put("faceLibs", singleton);
        String str = GsonUtil.toJson(map);
        System.out.println(str);
    }

}
