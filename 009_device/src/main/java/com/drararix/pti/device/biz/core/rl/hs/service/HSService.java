/*
 * Stores an employee's password and card number, and turns a device's next queued command into a
 * command object for the HS protocol. getNextCmd checks for and fetches the next stored command
 * for the company, the inherited amType and the device. It picks a builder by the command code,
 * stamps the result with the command's bid as its transaction id, and marks the command as sent.
 * Any exception marks the command as error instead. generateEmp builds a user record with face,
 * photo, fingerprint and IC card enrollment entries read through the inherited bio and machine
 * services.
 */
package com.drararix.pti.device.biz.core.rl.hs.service;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.yitong.service.YiTongService;
import com.drararix.pti.device.common.cmd.common.EmpAddCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.platform.hs.cmd.HSAbstractCmd;
import com.drararix.pti.device.platform.hs.cmd.HSSetUserInfoCmd;
import com.drararix.pti.device.platform.hs.cons.HSAMCons;
import com.drararix.pti.device.platform.hs.cons.UserPrivilege;
import com.drararix.pti.device.platform.hs.pojo.HSEnrollData;
import com.drararix.time.device.domain.dto.machine.ICDto;

import java.util.Collections;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("hsService")
public class HSService extends YiTongService implements HSAMCons {

    private static final Logger log = LoggerFactory.getLogger(HSService.class);

    /**
     * Returns an error when cid is not positive or emp or amType is null. When both pwd and cardNo
     * are blank it returns success without writing anything. Otherwise it makes one insertOrUpdate
     * call keyed by the protocol type's value.
     */
    public Response importBioCardNoPwd(Long cid, EmployeeDto emp, AMProtocolType amType, String pwd, String cardNo) {
        if (Argument.isNotPositive(cid) || Argument.isNull(emp) || Argument.isNull(amType)) {
            return Response.error("缺少参数");
        }
        if (Argument.isBlank(pwd) && Argument.isBlank(cardNo)) {
            return Response.success();
        }
        bioService.insertOrUpdate(emp, amType.getValue(), pwd, cardNo);
        return Response.success();
    }

    @Override
    public HSAbstractCmd getNextCmd(Long cid, String devNo) {
        // Returns null before fetching when nothing is queued, so getNextCmd below is only reached
        // when a command exists.
        if (!actionService.hasCmd(cid, amType, devNo)) {
            return null;
        }
        HSAbstractCmd cmd = null;
        DeviceCmdDO cmdDO = actionService.getNextCmd(cid, amType, devNo);
        // The bid is read before the try so the catch can use the same id to record the error
        // status.
        String transId = cmdDO.getBid();
        try {
            CmdCodeEnum cmdCode = CmdCodeEnum.getCmdCode(cmdDO.getCmd());
            if (cmdCode == null) {
                throw new BizException("未知协议");
            }
            String params = cmdDO.getParams();
            // Codes not listed here leave cmd null, yet the command is still marked as sent and
            // null is returned.
            switch (cmdCode) {
                case ADD_EMP:
                    cmd = this.generateEmp(cid, params);
                    break;
                case ADD_USER_AUTHORIZE://为单兵权限设定
                    cmd = this.generateEmpAuthorize(params);
                    break;
                case DEL_EMP: //移除单兵权限
                    cmd = this.generateEmpDel(params);
                    break;
                // Deleting a user uses the same builder as removing the permission.
                case DEL_USER://删除用户
                    cmd = this.generateEmpDel(params);
                    break;
                case SYNC_ATT_LOG:
                    cmd = this.generateSyncAttLog(params);
                    break;
                case SYNC_DEVICE_TIME:
                    cmd = this.generateSyncDeviceTime(params);
                    break;
                default:
                    break;
            }
            if (cmd != null) {
                cmd.setTransId(transId);
            }
            // Runs only after building succeeds; if a builder throws, this is skipped and the
            // catch stores the exception message with an error status.
            actionService.updateCmd4Send(cid, Collections.singletonList(transId));
        } catch (Exception e) {
            actionService.updateCmdStatus(cid, transId, CmdStatus.error, e.getMessage());
        }
        return cmd;
    }

    private HSAbstractCmd generateEmp(Long cid, String params) {
        // The command params are JSON matching EmpAddCmd. The privilege is MANAGER for a super
        // admin and USER otherwise.
        EmpAddCmd empCmd = GsonUtil.fromJson(params, EmpAddCmd.class);
        Integer eid = empCmd.getEid();
        DeviceBioInfoDO empBioInfoFace = bioService.getEmpBioInfo(cid, eid, amType, BioDataType.FACE);
        HSSetUserInfoCmd cmd = new HSSetUserInfoCmd();
        cmd.setUserId(empCmd.getEmpNo());
        cmd.setUserName(empCmd.getEmpName());
        cmd.setUserPrivilege(
                empCmd.isSuperAdmin() ? UserPrivilege.
                        MANAGER.name() : UserPrivilege.USER.name());
        if (empBioInfoFace != null) {
            HSEnrollData data = new HSEnrollData();
            // A face entry always uses the fixed BN_FACE backup number, and at most one face is
            // added.
            data.setBackupNumber(BN_FACE);
            data.setEnrollData(empBioInfoFace.getData());
            cmd.addEnrollData(data);
        }
        //查询用户照片
        DeviceBioInfoDO empBioInfoPhoto = bioService.getEmpBioInfo(cid, eid, amType, BioDataType.PHOTO);
        if (Argument.isNotNull(empBioInfoPhoto)) {
            cmd.addUserPhoto(empBioInfoPhoto.getData());
        }
        //查询用户指纹
        List<DeviceBioInfoDO> empBioInfoFp = bioService.listEmpBioInfo(cid, eid, amType, BioDataType.FP);
        if (Argument.isNotEmpty(empBioInfoFp)) {
            // Fingerprints are numbered from 0 in list order, so three fingerprints get backup
            // numbers 0, 1 and 2.
            int index = 0;
            for (DeviceBioInfoDO fp : empBioInfoFp) {
                HSEnrollData data = new HSEnrollData();
                data.setBackupNumber(index);
                data.setEnrollData(fp.getData());
                cmd.addEnrollData(data);
                index++;
            }
        }
        //查询用户IC卡
        List<ICDto> empIc = machineService.getEmpIc(cid, eid);
        // Only the first IC card is sent, and only if its number is not blank. The number is
        // Base64 encoded from its bytes in the platform default charset, so "1234" becomes
        // "MTIzNA==".
        if (Argument.isNotEmpty(empIc)
                && Argument.isNotBlank(empIc.get(0).getIcNo())) {
            HSEnrollData data = new HSEnrollData();
            data.setBackupNumber(BN_CARD);
            data.setEnrollData(new String(Base64.encodeBase64(empIc.get(0).getIcNo().getBytes())));
            cmd.addEnrollData(data);
        }
        return cmd;
    }

    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        // Delegates unchanged to the parent implementation.
        super.delBioData(cid, devNo, empBioInfo, action);
    }
}
