/*
 * Reads and updates a company's advanced device settings. NoticeBeanMapStruct converts between the
 * service beans and the API DTOs in both directions. The read path takes the company id only from
 * the logged-in user, and the overload that takes a request saves settings instead of reading
 * them.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.user.WebUser;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceAdvancedSettingApi;
import com.drararix.pti.device.biz.core.setting.PtiDeviceAdvancedSettingService;
import com.drararix.pti.device.biz.mapstruct.NoticeBeanMapStruct;
import com.drararix.pti.device.domain.dto.setting.AdvancedSettingDTO;
import com.drararix.pti.device.domain.request.setting.PtiDeviceAdvancedSettingRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 高级设置（离线通知）
 */
@RestController
public class PtiDeviceAdvancedSettingController implements PtiDeviceAdvancedSettingApi {

    @Autowired
    private PtiDeviceAdvancedSettingService advancedSettingService;

    @Autowired
    private NoticeBeanMapStruct noticeBeanMapStruct;

    @Override
    public Response getSelectedEnum() {
        return Response.error("不支持的操作");
    }

    @Override
    public Response<AdvancedSettingDTO> getAdvancedSetting() {
        // The company id comes only from WebUser.getCurrentUser, so this path needs a logged-in
        // user. The service result is mapped to an AdvancedSettingDTO.
        Long cid = WebUser.getCurrentUser().getCid();
        return Response.success(noticeBeanMapStruct.transfer(advancedSettingService.getAndInitSetting(cid)));
    }

    @Override
    public Response getAdvancedSetting( PtiDeviceAdvancedSettingRequest request) {
        WebUser user = WebUser.getCurrentUser();
        // With no logged-in user, the cid from the request is used, so the update still targets a
        // named company. With a user, the request cid is ignored.
        Long cid = user == null ? request.getCid() : user.getCid();
        // The nested advancedSetting is converted to the service's bean before updateData stores
        // it for that company.
        advancedSettingService.updateData(cid, noticeBeanMapStruct.transfer(request.getAdvancedSetting()));
        return Response.success();
    }
}
