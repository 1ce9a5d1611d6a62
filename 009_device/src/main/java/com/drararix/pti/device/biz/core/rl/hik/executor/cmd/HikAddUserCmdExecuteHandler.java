/*
 * Runs the add-user command for Hik devices. For ISC it registers the person on the device as a
 * visitor with a face image, through iscDeviceApi.addUser. A YUN_MOIU tag returns without doing
 * anything, and any other tag raises BizException. Unlike the add-employee handler, the employee
 * number is sent exactly as given in the command, without passing through getActualEmpNo.
 */
package com.drararix.pti.device.biz.core.rl.hik.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikUserCmd;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.hik.isc.cons.HikIscPersonType;
import com.drararix.pti.device.platform.hik.isc.params.IscAddUserParam;
import com.drararix.pti.device.platform.hik.isc.resp.HikIscResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@CmdExecutor(CmdCodeEnum.ADD_USER)
public class HikAddUserCmdExecuteHandler extends HikAbstractCmdExecuteHandler {

    private static final Logger log = LoggerFactory.getLogger(HikAddUserCmdExecuteHandler.class);

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        HikUserCmd empCmd = GsonUtil.fromJson(cmdJson, HikUserCmd.class);
        AmTag hikAmTag = getAmTag(amTag);
        // Returning normally here means the command ends without error even though nothing is sent
        // to the device.
        if (hikAmTag == AmTag.YUN_MOIU) {
            // 云谋人脸设备暂不处理
        } else if (hikAmTag == AmTag.ISC) {
            // 智能柜
            iscAddUser(devNo, empCmd.getEmpNo(), empCmd.getEmpName(), empCmd.getFaceUrl());
        } else {
            throw new BizException("功能不支持");
        }
    }

    /**
     * 云谋新增人员
     * TODO: 云谋暂不支持访客功能
     */
    private void yunMouAddEmp(Long cid, String devNo, String empNo, String empName, List<String> perms) {}

    /**
     * 添加访客
     *
     * @param devNo   目标设备编号
     * @param empNo   工号
     * @param empName 姓名
     * @param faceUrl 人脸图片地址
     */
    private void iscAddUser(String devNo, String empNo, String empName, String faceUrl) {
        // The person type is fixed to VISITOR whatever the command contains.
        IscAddUserParam param = new IscAddUserParam(devNo, empNo, empName, HikIscPersonType.VISITOR, faceUrl);
        HikIscResponse resp = iscDeviceApi.addUser(param);
        // A non-success response becomes a CmdClientException carrying the platform message.
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMsg());
        }
    }
}
