/*
 * Handles ADD_USER for the Dahua ICC platform. execute parses the command JSON into device, number
 * and name, then addUser refuses the command, so no ICC request is made.
 */
package com.drararix.pti.device.biz.core.rl.dahua.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cmd.dahua.DahuaUserCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@CmdExecutor(CmdCodeEnum.ADD_USER)
public class DahuaIccAddUserCmdExecuteHandler extends DahuaIccCmdExecuteHandler{

    private static final Logger log = LoggerFactory.getLogger(DahuaIccAddUserCmdExecuteHandler.class);

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        DahuaUserCmd empCmd = GsonUtil.fromJson(cmdJson, DahuaUserCmd.class);
        addUser(devNo,empCmd.getEmpNo(),empCmd.getEmpName());
    }

    private void addUser(String devNo,String empNo, String empName){
        // Per the message, users without a face photo cannot be issued to ICC; the
        // ADD_USER_BIO_PHOTO handler is the one that sends a user together with a photo.
        throw new BizException("ICC平台不支持没有人脸照片的用户下发，请检查该用户是否有人脸照片");
    }

}
