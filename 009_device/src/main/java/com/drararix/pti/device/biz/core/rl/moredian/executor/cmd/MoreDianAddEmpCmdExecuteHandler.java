/*
 * Handles the add-employee command for MoreDian devices, which take no employee on their own. With
 * the MORE_DIAN_OP tag the request always ends in a BizException asking for a face photo first.
 * Any other known tag returns without doing anything.
 */
package com.drararix.pti.device.biz.core.rl.moredian.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cmd.common.EmpAddCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AmTag;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@CmdExecutor(CmdCodeEnum.ADD_EMP)
public class MoreDianAddEmpCmdExecuteHandler extends MoreDianAbstractCmdExecuteHandler {

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        EmpAddCmd empCmd = GsonUtil.fromJson(cmdJson, EmpAddCmd.class);
        AmTag amTagEnum = getAmTag(amTag);
        if (amTagEnum == AmTag.MORE_DIAN_OP) {
            opAddEmp(cid, devNo, empCmd.getEmpNo(), empCmd.getEmpName(), empCmd.getPerms());
        }
    }

    /**
     * Throws on every call whatever the arguments, so no member is ever created through this
     * command.
     */
    private void opAddEmp(Long cid, String devNo, String empNo, String empName, List<String> perms) {
        throw new BizException("员工没有人脸照片，请先录入人脸照片");
    }

    private void iscAddEmp(String devNo, String empNo, String empName) {
        throw new BizException("设备不支持人员单独下发");
    }

}
