/*
 * Unbinds an employee's platform person from a device for a DEL_EMP command. execute reads the
 * employee id and _delEmp validates it together with the company id and device number, finds the
 * stored person record and calls DeviceApiService.unbindPerson with its guid and the fixed
 * argument "1". An employee with no stored record is logged and treated as done.
 */
package com.drararix.pti.device.biz.core.rl.yufan.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.rl.cmd.yufan.YufanEmpDelCmd;
import com.drararix.pti.device.biz.core.rl.handler.ICmdExecuteHandler;
import com.drararix.pti.device.biz.core.rl.handler.impl.BaseCmdExecuteHandler;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.dal.model.PtiDeviceYufanPersonDO;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.yufan.api.DeviceApiService;
import com.drararix.pti.device.platform.yufan.service.YufanPersonService;
import com.drararix.pti.device.wosdk.auth.authToken.SdkException;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@CmdExecutor(CmdCodeEnum.DEL_EMP)
public class YufanDelEmpCmdExecuteHandler extends BaseCmdExecuteHandler implements ICmdExecuteHandler {

    @Autowired
    private DeviceApiService deviceApiService;
    @Autowired
    private YufanPersonService yufanPersonService;

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        YufanEmpDelCmd delCmd = GsonUtil.fromJson(cmdJson, YufanEmpDelCmd.class);
        _delEmp(cid, devNo, delCmd.getEid());
    }

    private void _delEmp(Long cid, String devNo, Integer eid) {
        // A missing or invalid cid, devNo or eid fails with BizException before any lookup.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNotPositive(eid)) {
            throw new BizException("缺少参数");
        }
        PtiDeviceYufanPersonDO yufanPerson = yufanPersonService.findByCidAndEid(cid, eid);
        // Returning instead of throwing lets the command finish without error when there is
        // nothing to unbind.
        if (yufanPerson == null) {
            log.error("cid:{}, eid:{} 在宇泛平台不存在，不需要删除", cid, eid);
            return;
        }
        try {
            deviceApiService.unbindPerson(cid, devNo, yufanPerson.getPersonGuid(), "1");
        } catch (SdkException e) {
            // SDK failures become CmdClientException with code and message.
            throw new CmdClientException("code: " + e.getCode() + ";message: " + e.getMsg());
        }

    }
}
