/*
 * Runs the delete-user command for Hik devices. For ISC it removes the person from the device
 * through iscDeviceApi.deleteUser. A YUN_MOIU tag returns without action, and any other tag raises
 * BizException. The employee number is used as given in the command, without getActualEmpNo, just
 * as the add-user handler sends it when registering visitors.
 */
package com.drararix.pti.device.biz.core.rl.hik.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikUserDelCmd;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.hik.isc.params.IscDelUserParam;
import com.drararix.pti.device.platform.hik.isc.resp.HikIscResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@CmdExecutor(CmdCodeEnum.DEL_USER)
public class HikDelUserCmdExecuteHandler extends HikAbstractCmdExecuteHandler {

    private static final Logger log = LoggerFactory.getLogger(HikDelUserCmdExecuteHandler.class);

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        HikUserDelCmd userDelCmd = GsonUtil.fromJson(cmdJson, HikUserDelCmd.class);
        AmTag hikAmTag = getAmTag(amTag);
        // Returning normally means the command ends without error and without any device change.
        if (hikAmTag == AmTag.YUN_MOIU) {
            // 云谋人脸设备
            // 云谋暂不支持
        } else if (hikAmTag == AmTag.ISC) {
            // 智能柜
            iscDelUser(devNo, userDelCmd.getEmpNo());
        } else {
            throw new BizException("功能不支持");
        }
    }

    /**
     * 删除访客
     *
     * @param devNo 目标设备编号
     * @param empNo 工号
     */
    private void iscDelUser(String devNo, String empNo) {
        // Blank arguments are rejected before the remote call.
        if (Argument.isBlank(devNo) || Argument.isBlank(empNo)) {
            throw new BizException("缺少参数");
        }
        // This is the same param type and deleteUser call as employee deletion; only the source of
        // the number differs.
        HikIscResponse resp = iscDeviceApi.deleteUser(new IscDelUserParam(devNo, empNo));
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMsg());
        }
    }
}
