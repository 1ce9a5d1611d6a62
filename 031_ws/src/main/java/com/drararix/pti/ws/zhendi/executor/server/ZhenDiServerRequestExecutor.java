/*
 * Turns a command from the server, given as a command-code string plus a JSON payload, into an
 * encoded device message paired with the device number. execute resolves the code through
 * CmdCodeEnum and hands the payload to one private builder per supported code. Each builder parses
 * the JSON into its command class with GsonUtil and builds the matching request object. The face
 * and fingerprint push builders first load stored biometric data through bioDataService, keyed by
 * company ID, the fixed tag "zhendi" and the employee ID. Every failure path raises BizException.
 */
package com.drararix.pti.ws.zhendi.executor.server;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.common.cmd.common.EmpAddCmd;
import com.drararix.pti.device.common.cmd.common.EmpDelCmd;
import com.drararix.pti.device.common.cmd.common.EmpFaceCmd;
import com.drararix.pti.device.common.cmd.common.EmpFaceGetCmd;
import com.drararix.pti.device.common.cmd.common.EmpFpCmd;
import com.drararix.pti.device.common.cmd.common.EmpFpGetCmd;
import com.drararix.pti.device.common.cmd.common.PhotoCmd;
import com.drararix.pti.device.common.cmd.common.SyncAttLogCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpFpDto;
import com.drararix.pti.ws.biz.service.woqu.CompanyService;
import com.drararix.pti.ws.biz.service.woqu.DeviceBioDataService;
import com.drararix.pti.ws.zhendi.cons.UserAction;
import com.drararix.pti.ws.zhendi.cons.UserPrivilege;
import com.drararix.pti.ws.zhendi.executor.ZhenDiAbstractExecutor;
import com.drararix.pti.ws.zhendi.message.ZhenDiResp;
import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerEncoder;
import com.drararix.pti.ws.zhendi.message.request.server.GetAttendanceLogRequest;
import com.drararix.pti.ws.zhendi.message.request.server.GetFaceDataRequest;
import com.drararix.pti.ws.zhendi.message.request.server.GetFingerDataRequest;
import com.drararix.pti.ws.zhendi.message.request.server.SetFaceDataRequest;
import com.drararix.pti.ws.zhendi.message.request.server.SetFingerDataRequest;
import com.drararix.pti.ws.zhendi.message.request.server.SetUserDataRequest;
import com.drararix.pti.ws.zhendi.message.request.server.SetUserPhotoRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Description: 执行服务端下发的请求
 */
@Service("zhenDiServerRequestExecutor")
public class ZhenDiServerRequestExecutor extends ZhenDiAbstractExecutor implements IZhenDiServerExecutor {

    private static final Logger log = LoggerFactory.getLogger(ZhenDiServerRequestExecutor.class);

    /**
     * Source of the stored face and fingerprint data that the push commands send to the device.
     */
    @Autowired
    private DeviceBioDataService bioDataService;

    @Autowired
    private CompanyService companyService;

    @Override
    public ZhenDiResp execute(Long cid, String devNo, String cmdId, String cmdCode, String data) {

        CmdCodeEnum cmdCodeEnum = CmdCodeEnum.getCmdCode(cmdCode);
        // Unrecognised code strings are rejected here, before the switch, because switching on a
        // null enum would throw NullPointerException instead of a BizException.
        if (cmdCodeEnum == null) {
            throw new BizException("未知指令类型");
        }

        // Stays null for any enum constant that has no case below, so the check after the switch
        // reports "unsupported", which is separate from the "unknown" error above.
        AbstractServerEncoder encoder = null;

        switch (cmdCodeEnum) {

            // 新增或修改员工
            case ADD_EMP:
                encoder = generateEmp(cmdId, data);
                break;

            // 删除员工
            case DEL_EMP:
                encoder = generateEmpDel(cmdId, data);
                break;

            // 人脸下发
            case ADD_FACE:
                encoder = generateFace(cid, cmdId, data);
                break;

            // 指纹下发
            case ADD_FP:
                encoder = generateFp(cid, cmdId, data);
                break;

            // 获取人脸
            case GET_FACE:
                encoder = generateGetFace(cmdId, data);
                break;

            // 获取指纹
            case GET_FP:
                encoder = generateGetFp(cmdId, data);
                break;

            // 触发考勤上传
            case SYNC_ATT_LOG:
                encoder = generateSyncAttLog(cmdId, data);
                break;

        }

        if (encoder == null) {
            throw new BizException("不支持的指令类型");
        }

        // Encoding happens only after a builder succeeded; the device number passed in is copied
        // unchanged into the response.
        return new ZhenDiResp(devNo, encoder.encode());
    }

    //----------------------------------------------

    /**
     * 新增或修改员工
     *
     * @param cmdId 指令ID
     * @param data  原数据
     * @return
     */
    private AbstractServerEncoder generateEmp(String cmdId, String data) {
        EmpAddCmd cmd = GsonUtil.fromJson(data, EmpAddCmd.class);
        // The employee number is used as the device user ID here and again as the user SN two
        // lines down; every user sent this way is marked enabled.
        SetUserDataRequest request = new SetUserDataRequest(cmdId, UserAction.Set, cmd.getEmpNo());
        request.setName(cmd.getEmpName());
        request.setUserSN(cmd.getEmpNo());
        request.setEnabled(true);
        List<String> cardNo = cmd.getCardNos();
        // Only the first card number reaches the device, for example cards ["A1","B2"] send only
        // "A1"; a null or empty list leaves the card unset.
        if (Argument.isNotEmpty(cardNo)) {
            request.setCard(cardNo.get(0));
        }
        // A super-admin flag maps to the Administrator privilege name and everything else maps to
        // User.
        request.setPrivilege(cmd.isSuperAdmin() ? UserPrivilege.Administrator.name() : UserPrivilege.User.name());
        return request;
    }

    /**
     * 删除员工
     *
     * @param cmdId 指令ID
     * @param data  原数据
     * @return
     */
    private AbstractServerEncoder generateEmpDel(String cmdId, String data) {
        EmpDelCmd cmd = GsonUtil.fromJson(data, EmpDelCmd.class);
        // Deletion needs only the employee number, so no other fields of the command are read.
        return new SetUserDataRequest(cmdId, UserAction.Delete, cmd.getEmpNo());
    }

    /**
     * 照片
     *
     * @param cid 公司ID
     * @param cmdId 指令ID
     * @param data  原数据
     * @return
     */
    private AbstractServerEncoder generatePhoto(Long cid, String cmdId, String data) {
        PhotoCmd cmd = GsonUtil.fromJson(data, PhotoCmd.class);
        String base64 = "";
        // TODO 获取照片
        String faceData = bioDataService.getFace(cid, "zhendi", cmd.getEid());
        if (Argument.isBlank(faceData)) {
            throw new BizException("没有人脸数据");
        }
        return new SetUserPhotoRequest(cmdId, cmd.getEmpNo(), faceData);
    }

    /**
     * 人脸
     * @param cid
     * @param cmdId
     * @param data
     * @return
     */
    private AbstractServerEncoder generateFace(Long cid, String cmdId, String data) {
        EmpFaceCmd cmd = GsonUtil.fromJson(data, EmpFaceCmd.class);
         // The stored face is looked up by employee ID (eid), while the device request is
         // addressed by employee number.
         String faceData = bioDataService.getFace(cid, "zhendi", cmd.getEid());
        // A blank result aborts the command, so nothing is sent for an employee with no stored
        // face.
        if (Argument.isBlank(faceData)) {
            throw new BizException("没有人脸数据");
        }
        return new SetFaceDataRequest(cmdId, cmd.getEmpNo(), faceData);
    }

    /**
     * 获取人脸
     *
     * @param cmdId 指令ID
     * @param data  原数据
     * @return
     */
    private AbstractServerEncoder generateGetFace(String cmdId, String data) {
        EmpFaceGetCmd cmd = GsonUtil.fromJson(data, EmpFaceGetCmd.class);
        // Read requests carry only identifiers, so no stored data is loaded.
        return new GetFaceDataRequest(cmdId, cmd.getEmpNo());
    }

    /**
     * 指纹
     * @param cid 公司ID
     * @param cmdId 指令ID
     * @param data  原数据
     * @return
     */
    private AbstractServerEncoder generateFp(Long cid, String cmdId, String data) {
        EmpFpCmd cmd = GsonUtil.fromJson(data, EmpFpCmd.class);
        // The finger index is turned into a string for the lookup, for example 3 becomes "3",
        // while the request below gets the numeric index.
        DeviceEmpFpDto fpData = bioDataService.getFp(cid, "zhendi", cmd.eid, cmd.getIndex() + "");
        // A missing record and a record with blank template data are both treated as "no
        // fingerprint".
        if (fpData == null || Argument.isBlank(fpData.getData())) {
            throw new BizException("指纹数据为空");
        }
        return new SetFingerDataRequest(cmdId, cmd.getEmpNo(), cmd.getIndex(), fpData.getData());
    }

    /**
     * 获取指纹
     *
     * @param cmdId 指令ID
     * @param data  原数据
     * @return
     */
    private AbstractServerEncoder generateGetFp(String cmdId, String data) {
        EmpFpGetCmd cmd = GsonUtil.fromJson(data, EmpFpGetCmd.class);
        return new GetFingerDataRequest(cmdId, cmd.getEmpNo(), cmd.getIndex());
    }

    /**
     * 触发打卡数据上传
     *
     * @param cmdId 指令ID
     * @param data  原数据
     * @return
     */
    private AbstractServerEncoder generateSyncAttLog(String cmdId, String data) {
        SyncAttLogCmd cmd = GsonUtil.fromJson(data, SyncAttLogCmd.class);
        // The employee number and the start and end times are passed through exactly as parsed
        // from the JSON.
        return new GetAttendanceLogRequest(cmdId, cmd.getEmpNo(), cmd.getStartTime(), cmd.getEndTime());
    }

}
