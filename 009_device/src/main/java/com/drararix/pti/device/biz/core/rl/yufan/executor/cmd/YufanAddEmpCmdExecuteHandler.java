/*
 * Binds a person to a device for an ADD_EMP command. execute uses the guid from the command, or
 * obtains one from YuFanPersonBizService.bindYufanPersonGuid with the employee id and name when it
 * is blank, and _addEmp passes devNo as the device key to DeviceApiService.bindPerson with the
 * fixed argument "1".
 */
package com.drararix.pti.device.biz.core.rl.yufan.executor.cmd;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.rl.cmd.yufan.YufanEmpCmd;
import com.drararix.pti.device.biz.core.rl.handler.impl.BaseCmdExecuteHandler;
import com.drararix.pti.device.biz.core.rl.yufan.service.YuFanPersonBizService;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.yufan.api.DeviceApiService;
import com.drararix.pti.device.wosdk.auth.authToken.SdkException;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@CmdExecutor(CmdCodeEnum.ADD_EMP)
public class YufanAddEmpCmdExecuteHandler extends BaseCmdExecuteHandler {

    @Autowired
    private DeviceApiService deviceApiService;
    @Autowired
    private YuFanPersonBizService yuFanPersonBizService;

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        YufanEmpCmd empCmd = GsonUtil.fromJson(cmdJson, YufanEmpCmd.class);
        String personGuid = empCmd.getPersonGuid();
        if (Argument.isBlank(personGuid)) {
            personGuid = yuFanPersonBizService.bindYufanPersonGuid(cid, empCmd.getEid(), empCmd.getEmpName());
        }
        _addEmp(cid, devNo, personGuid);
    }

    private void _addEmp(Long cid, String deviceKey, String personGuid) {
        // Logged at info before the call so the device key and guid are on record even when
        // bindPerson throws; SdkException is rethrown as CmdClientException with code and message.
        log.info("yufan addEmp_start, deviceKey:{}; personGuid:{}", deviceKey, personGuid);
        try {
            deviceApiService.bindPerson(cid, deviceKey, personGuid, "1");
        } catch (SdkException e) {
            throw new CmdClientException("code: " + e.getCode() + ";message: " + e.getMsg());
        }

    }
}
