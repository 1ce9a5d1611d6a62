/*
 * Handles the delete-employee command for MoreDian OP tags by unbinding the employee from the
 * department linked to the device. Other tags are ignored. The work runs under the same
 * per-employee lock that the bio-photo handler uses, released in finally.
 */
package com.drararix.pti.device.biz.core.rl.moredian.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.app.DeviceAppMachineService;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cmd.common.EmpDelCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.dal.model.app.DeviceAppMachineDO;
import com.drararix.pti.device.platform.moredian.op.MDOPMemberApi;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@CmdExecutor(CmdCodeEnum.DEL_EMP)
public class MoreDianDelEmpCmdExecuteHandler extends MoreDianAbstractCmdExecuteHandler {

    @Autowired
    private MDOPMemberApi mdopMemberApi;

    @Autowired
    private DeviceAppMachineService appMachineService;

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        EmpDelCmd empCmd = GsonUtil.fromJson(cmdJson, EmpDelCmd.class);
        AmTag amTagEnum = getAmTag(amTag);
        String empNo = empCmd.getEmpNo();
        if (amTagEnum == AmTag.MORE_DIAN_OP) {
            try {
                this.userLock(empNo);
                opDelEmp(cid, devNo, empNo);
            } finally {
                this.unlock(empNo);
            }
        }
    }

    private void opDelEmp(Long cid, String devNo, String empNo) {
        // The relation's deviceId serves as the department id. A missing relation or a blank id
        // fails before any remote call.
        DeviceAppMachineDO appMachine = appMachineService.getDeviceRl(cid, amType, devNo);
        if (appMachine == null || Argument.isBlank(appMachine.getDeviceId())) {
            throw new BizException("设备未关联相应部门");
        }
        String deptId = appMachine.getDeviceId();
        // Only the department tied to this device is named, so the employee's other departments
        // are not part of the call.
        mdopMemberApi.unbindDept(cid, deptId, empNo);
    }

    private void opAddEmp(Long cid, String devNo, String empNo, String empName, List<String> perms) {
        throw new BizException("员工没有人脸照片，请先录入人脸照片");
    }

    private void iscAddEmp(String devNo, String empNo, String empName) {
        throw new BizException("设备不支持人员单独下发");
    }

}
