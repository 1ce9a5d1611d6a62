/*
 * Receives recognition callbacks and turns each successful one into a sign-in. Records that failed
 * verification, lack a verify time or have a blank job number are answered with success and
 * otherwise dropped. The rest become a DeviceSignInRequest passed to IDeviceCoreFacade.signIn,
 * whose Response is returned.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPRecord;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * 魔点识别回调（moredian.op.callback.url-rec-success / url-rec-fail 注册的地址）：识别成功且有工号的记录打卡
 */
@RestController
public class PtiDeviceMoredianController {

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    @PostMapping("/pti/device/moredian/callback")
    public Response signIn(@RequestBody MDOPRecord record) {
        // 与拉取记录相同：只有识别成功、有时间和工号的记录才打卡
        if (!record.isVerifySuccess() || record.getVerifyTime() == null || Argument.isBlank(record.getJobNum())) {
            return Response.success();
        }
        DeviceSignInRequest request = new DeviceSignInRequest();
        request.setAmType(AMProtocolType.MORE_DIAN.getValue());
        request.setDevNo(record.getDeviceSn());
        request.setEmpNo(record.getJobNum());
        // verifyTime is read as epoch milliseconds and turned into a LocalDateTime in the server's
        // default zone, so the recorded local time depends on that zone setting.
        request.setSignInTime(LocalDateTime.ofInstant(Instant.ofEpochMilli(record.getVerifyTime()), ZoneId.systemDefault()));
        // Every forwarded record is stored as a face verification, whatever the callback contains.
        request.setSignInType(MachineVerifyEnum.FACE.getValue());
        return deviceCoreFacade.signIn(request);
    }
}
