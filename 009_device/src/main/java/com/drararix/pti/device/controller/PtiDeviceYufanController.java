/*
 * Turns a recognition callback into a face sign-in. Fields of SignInCallbackInput are copied into
 * a DeviceSignInRequest tagged with AMProtocolType.YU_FAN. The Response from
 * IDeviceCoreFacade.signIn is returned to the caller.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.util.DateUtils;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;
import com.drararix.pti.device.wosdk.model.SignInCallbackInput;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.time.LocalDateTime;

/**
 * 宇泛识别记录推送：设备序列号 + 人员 guid 打卡（guid 按宇泛规则匹配员工）
 */
@RestController
public class PtiDeviceYufanController {

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    @PostMapping("/pti/device/yufan/callback")
    public Response signIn(@RequestBody SignInCallbackInput input) {
        DeviceSignInRequest request = new DeviceSignInRequest();
        request.setAmType(AMProtocolType.YU_FAN.getValue());
        request.setDevNo(input.getDeviceKey());
        // The person guid goes in as the employee number; matching it to an employee is left to
        // signIn.
        request.setEmpNo(input.getPersonGuid());
        // showTime must match DateUtils.FORMATTER, or parsing throws DateTimeParseException before
        // signIn is reached.
        request.setSignInTime(LocalDateTime.parse(input.getShowTime(), DateUtils.FORMATTER));
        // Every callback is recorded as a face verification, whatever the device sent.
        request.setSignInType(MachineVerifyEnum.FACE.getValue());
        return deviceCoreFacade.signIn(request);
    }
}
