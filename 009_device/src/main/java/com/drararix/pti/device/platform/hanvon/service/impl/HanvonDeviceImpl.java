/*
 * Implements device add and delete for the cloud platform. Each method first checks its arguments
 * and returns an error response if they fail. It then builds the endpoint URL from the domain
 * inherited from HanvonBaseService.
 */
package com.drararix.pti.device.platform.hanvon.service.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.platform.hanvon.core.HanvonBaseService;
import com.drararix.pti.device.platform.hanvon.device.bo.HanvonDeviceBO;
import com.drararix.pti.device.platform.hanvon.device.dto.HanvonDeviceDTO;
import com.drararix.pti.device.platform.hanvon.service.HanvonDevice;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * @ClassName HanvonDeviceImpl
 * @Description 瀚云云平台设备添加删除实现类
 **/
@Slf4j
@Service("hanvonDeviceImpl")
public class HanvonDeviceImpl extends HanvonBaseService implements HanvonDevice {

    /**
     * 添加设备
     *
     * @param dto 设备请求入参 {@link HanvonDeviceBO}
     * @return 返回添加设备返回实体
     */
    @Override
    public HikYunMouResponse<HanvonDeviceDTO> add(Long cid, HanvonDeviceBO dto) {
        // A cid that fails the positivity check stops here, so callers get an error response
        // object rather than an exception.
        if (Argument.isNotPositive(cid)) {
            return HikYunMouResponse.error("缺少参数");
        }
        String url = HIK_YUM_MOU_DOMAIN + "/v1/devices/add";

        Map<String,String> params = new HashMap<>();
        // dto itself is not checked, so a null dto throws NullPointerException here.
        params.put("deviceNo",dto.getDeviceNo());

        return null;
    }

    /**
     * 删除设备
     *
     * @param deviceId 设备唯一id
     * @return 删除设备返回实体
     */
    @Override
    public HikYunMouResponse delete(Long cid, String deviceId) {
        // Both a positive cid and a non-blank deviceId are needed, and either failing gives the
        // same error message.
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceId)) {
            return HikYunMouResponse.error("缺少参数");
        }

        // deviceId goes into the path as given, for example "D1" gives
        // <domain>/v1/devices/D1/deleteFile.
        String url = HIK_YUM_MOU_DOMAIN + "/v1/devices/" + deviceId + "/deleteFile";
        return null;
    }
}
