/*
 * Handles DEL_USER for the Dahua ICC platform. It parses the command JSON and sends the same ICC
 * delete-user request as the DEL_EMP handler for the given device and person number.
 */
package com.drararix.pti.device.biz.core.rl.dahua.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cmd.dahua.DahuaUserDelCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.platform.dahua.req.DahuaIccDelUserRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@CmdExecutor(CmdCodeEnum.DEL_USER)
public class DahuaIccDelUserCmdExecuteHandler extends DahuaIccCmdExecuteHandler{

    private static final Logger log = LoggerFactory.getLogger(DahuaIccDelUserCmdExecuteHandler.class);

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        DahuaUserDelCmd userDelCmd = GsonUtil.fromJson(cmdJson, DahuaUserDelCmd.class);
        delUser(devNo,userDelCmd.getEmpNo());
    }

    private void delUser(String devNo,String empNo){
        // Blank device or employee numbers are refused with a business error, so ICC only receives
        // a delete with both identifiers filled in.
        if (Argument.isBlank(devNo) || Argument.isBlank(empNo)) {
            throw new BizException("缺少参数");
        }
        DahuaIccDelUserRequest request = new DahuaIccDelUserRequest(devNo, empNo);
        dahuaIccDeviceApi.deleteUser(request);
    }

}
