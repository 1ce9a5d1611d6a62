/*
 * Declares the ZA device callbacks: registration, user binding, punch record upload and command
 * status updates. Each takes a typed request and returns an HAResponse.
 */
package com.drararix.pti.device.biz.facade.device;

import com.drararix.pti.device.biz.facade.zhongan.request.HACallBackRequest;
import com.drararix.pti.device.biz.facade.zhongan.request.HADeviceRegisterRequest;
import com.drararix.pti.device.biz.facade.zhongan.request.HAUploadRecordRequest;
import com.drararix.pti.device.biz.facade.zhongan.request.HAUserInfoBindRequest;
import com.drararix.pti.device.biz.facade.zhongan.response.HAResponse;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;

public interface IZADeviceRequestFacade {

    /**
     * Interface fields are implicitly public static final, so every implementation shares this ZA
     * protocol constant.
     */
    AMProtocolType type = AMProtocolType.ZA;

    /**
     * 设备注册
     */
    HAResponse<?> registerDevice(HADeviceRegisterRequest request);

    /**
     * 绑定用户信息
     */
    HAResponse<?> bindUserInfo(HAUserInfoBindRequest request);

    /**
     * 上传打卡记录
     */
    HAResponse<?> uploadRecord(HAUploadRecordRequest request);

    /**
     * 更新命令状态
     */
    HAResponse<?> updateCmdStatus(HACallBackRequest request);

}
