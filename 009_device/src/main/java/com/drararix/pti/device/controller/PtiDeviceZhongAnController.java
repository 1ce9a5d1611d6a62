/*
 * Accepts device callbacks under /pti/device/zhongan for device registration, user binding, record
 * upload and command status. Each POST body is deserialized into its own HA request type and
 * passed unchanged to IZADeviceRequestFacade. The facade's HAResponse is returned as the reply, so
 * this class holds no logic or state.
 */
package com.drararix.pti.device.controller;

import com.drararix.pti.device.biz.facade.device.IZADeviceRequestFacade;
import com.drararix.pti.device.biz.facade.zhongan.request.HACallBackRequest;
import com.drararix.pti.device.biz.facade.zhongan.request.HADeviceRegisterRequest;
import com.drararix.pti.device.biz.facade.zhongan.request.HAUploadRecordRequest;
import com.drararix.pti.device.biz.facade.zhongan.request.HAUserInfoBindRequest;
import com.drararix.pti.device.biz.facade.zhongan.response.HAResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 中安设备回调：注册、人员推送/拉取、通行记录上传、命令结果
 */
@RestController
@RequestMapping("/pti/device/zhongan")
public class PtiDeviceZhongAnController {

    @Autowired
    private IZADeviceRequestFacade zaDeviceRequestFacade;

    /**
     * The facade's HAResponse is returned as is, without being wrapped in the shared Response type
     * the other controllers use.
     */
    @PostMapping("/register")
    public HAResponse<?> registerDevice(@RequestBody HADeviceRegisterRequest request) {
        return zaDeviceRequestFacade.registerDevice(request);
    }

    @PostMapping("/user")
    public HAResponse<?> bindUserInfo(@RequestBody HAUserInfoBindRequest request) {
        return zaDeviceRequestFacade.bindUserInfo(request);
    }

    /**
     * The upload body arrives as HAUploadRecordRequest and all handling happens in the facade.
     */
    @PostMapping("/record")
    public HAResponse<?> uploadRecord(@RequestBody HAUploadRecordRequest request) {
        return zaDeviceRequestFacade.uploadRecord(request);
    }

    /**
     * The /callback path is routed to updateCmdStatus, which receives the device's command result.
     */
    @PostMapping("/callback")
    public HAResponse<?> updateCmdStatus(@RequestBody HACallBackRequest request) {
        return zaDeviceRequestFacade.updateCmdStatus(request);
    }
}
