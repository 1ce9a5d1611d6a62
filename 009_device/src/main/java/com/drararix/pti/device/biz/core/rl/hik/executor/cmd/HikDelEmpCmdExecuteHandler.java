/*
 * Runs the delete-employee command for Hik devices. It parses the command, resolves the employee
 * number with getActualEmpNo, and removes that person through the cloud platform for YUN_MOIU or
 * through the ISC device API for ISC. Any other tag raises BizException. Both paths reject missing
 * arguments with BizException before any remote call, and turn a platform error into
 * CmdClientException.
 */
package com.drararix.pti.device.biz.core.rl.hik.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikEmpDelCmd;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.hik.isc.params.IscDelUserParam;
import com.drararix.pti.device.platform.hik.isc.resp.HikIscResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@CmdExecutor(CmdCodeEnum.DEL_EMP)
public class HikDelEmpCmdExecuteHandler extends HikAbstractCmdExecuteHandler {

    private static final Logger log = LoggerFactory.getLogger(HikDelEmpCmdExecuteHandler.class);

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        HikEmpDelCmd delCmd = GsonUtil.fromJson(cmdJson, HikEmpDelCmd.class);
        AmTag hikAmTag = getAmTag(amTag);
        // Resolved once before branching, so both platforms delete by the same converted number.
        String empNo = getActualEmpNo(cid, delCmd.getEmpNo());
        if (hikAmTag == AmTag.YUN_MOIU) {
            yuMouDelEmp(cid, devNo, empNo);
        } else if (hikAmTag == AmTag.ISC) {
            iscDelEmp(devNo, empNo);
        } else {
            throw new BizException("功能不支持");
        }
    }

    /**
     * 云谋删除人员
     */
    private void yuMouDelEmp(Long cid, String devNo, String empNo) {
        // cid must be positive, and devNo and empNo must not be blank.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isBlank(empNo)) {
            throw new BizException("缺少参数");
        }
        // deletePerson receives devNo directly, whereas the add path first maps devNo to a
        // platform device id. The employee number is wrapped as a one-element list.
        HikYunMouResponse delResp = hikYunMouAccess.deletePerson(cid, devNo, Collections.singletonList(empNo));
        if (delResp.isError()) {
            throw new CmdClientException(delResp.getMessage());
        }
    }

    /**
     * 海康删除人员
     */
    private void iscDelEmp(String devNo, String empNo) {
        if (Argument.isBlank(devNo) || Argument.isBlank(empNo)) {
            throw new BizException("缺少参数");
        }
        // The ISC person is identified by device number plus employee number.
        HikIscResponse resp = iscDeviceApi.deleteUser(new IscDelUserParam(devNo, empNo));
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMsg());
        }
    }
}
