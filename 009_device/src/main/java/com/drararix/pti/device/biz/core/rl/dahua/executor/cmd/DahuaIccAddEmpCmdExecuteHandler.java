/*
 * Handles the ADD_EMP command for the Dahua ICC platform. execute parses the command JSON and
 * passes the device, employee number and name to addEmp, which rejects every such command.
 */
package com.drararix.pti.device.biz.core.rl.dahua.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cmd.dahua.DahuaEmpCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@CmdExecutor(CmdCodeEnum.ADD_EMP)
public class DahuaIccAddEmpCmdExecuteHandler extends DahuaIccCmdExecuteHandler{

    private static final Logger log = LoggerFactory.getLogger(DahuaIccAddEmpCmdExecuteHandler.class);
    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        DahuaEmpCmd empCmd = GsonUtil.fromJson(cmdJson, DahuaEmpCmd.class);
        addEmp(devNo, empCmd.getEmpNo(), empCmd.getEmpName());
    }

    private void addEmp(String devNo,String empNo, String empName){
        // The message says ICC does not accept users sent without a face photo, so this command
        // never reaches the ICC API; the photo-carrying handlers are the ones that call it.
        throw new BizException("ICC平台不支持没有人脸照片的用户下发，请检查该用户是否有人脸照片");
    }

}
