/*
 * Handles DEL_EMP for the Dahua ICC platform. execute parses the command JSON, and delEmp asks the
 * ICC API to delete that person number from the given device.
 */
package com.drararix.pti.device.biz.core.rl.dahua.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cmd.dahua.DahuaEmpDelCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.platform.dahua.req.DahuaIccDelUserRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@CmdExecutor(CmdCodeEnum.DEL_EMP)
public class DahuaIccDelEmpCmdExecuteHandler extends DahuaIccCmdExecuteHandler{

    private static final Logger log = LoggerFactory.getLogger(DahuaIccDelEmpCmdExecuteHandler.class);

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        DahuaEmpDelCmd delCmd = GsonUtil.fromJson(cmdJson, DahuaEmpDelCmd.class);
        // A null parse result is skipped quietly, with no error raised and no ICC call made.
        if(Argument.isNotNull(delCmd)) {
            delEmp(devNo, delCmd.getEmpNo());
        }
    }

    private void delEmp(String devNo, String empNo){
        // A blank device or employee number fails with a business error before the delete request
        // is built, so ICC never receives a partial identifier.
        if (Argument.isBlank(devNo) || Argument.isBlank(empNo)) {
            throw new BizException("缺少参数");
        }
        DahuaIccDelUserRequest request = new DahuaIccDelUserRequest(devNo, empNo);
        dahuaIccDeviceApi.deleteUser(request);
    }

}
