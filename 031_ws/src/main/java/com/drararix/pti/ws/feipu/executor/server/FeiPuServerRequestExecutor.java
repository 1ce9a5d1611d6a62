/*
 * Turns a platform command, given as a command code plus a JSON payload, into the JSON text a
 * FeiPu device expects. execute resolves the code through CmdCodeEnum and dispatches to a
 * generator. Each generator parses cmdId as the integer request id and sets the method string from
 * FeiPuOperationType, so the device's replies can be routed by FeiPuBizExecutor.messageHandler.
 * The result is wrapped in a FeiPuResp together with the device number. Codes with no generator
 * raise BizException.
 */
package com.drararix.pti.ws.feipu.executor.server;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.common.cmd.common.BioPhotoCmd;
import com.drararix.pti.device.common.cmd.common.EmpAddCmd;
import com.drararix.pti.device.common.cmd.common.EmpFaceGetCmd;
import com.drararix.pti.device.common.cmd.common.EmpFpCmd;
import com.drararix.pti.device.common.cmd.common.EmpFpGetCmd;
import com.drararix.pti.device.common.cmd.common.PhotoCmd;
import com.drararix.pti.device.common.cmd.common.SyncAttLogCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpFpDto;
import com.drararix.pti.ws.biz.service.woqu.CompanyService;
import com.drararix.pti.ws.biz.service.woqu.DeviceBioDataService;
import com.drararix.pti.ws.feipu.cons.FeiPuOperationType;
import com.drararix.pti.ws.feipu.executor.FeiPuiAbstractExecutor;
import com.drararix.pti.ws.feipu.message.request.FeiPuDeletePersonRequest;
import com.drararix.pti.ws.feipu.message.request.FeiPuQeeryLogRequest;
import com.drararix.pti.ws.feipu.message.request.FeiPuSavePersonRequest;
import com.drararix.pti.ws.feipu.message.response.FeiPuResp;
import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerEncoder;
import com.drararix.pti.ws.zhendi.message.request.server.GetFaceDataRequest;
import com.drararix.pti.ws.zhendi.message.request.server.GetFingerDataRequest;
import com.drararix.pti.ws.zhendi.message.request.server.SetFingerDataRequest;
import com.drararix.pti.ws.zhendi.message.request.server.SetUserPhotoRequest;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("feiPuServerRequestExecutor")
public class FeiPuServerRequestExecutor extends FeiPuiAbstractExecutor implements IFeiPuServerExecutor {

    private static final Logger log = LoggerFactory.getLogger(FeiPuServerRequestExecutor.class);

    @Autowired
    private DeviceBioDataService bioDataService;
    @Autowired
    private CompanyService companyService;

    @Override
    public FeiPuResp execute(Long cid, String devNo, String cmdId, String cmdCode, String data) {
        // An unrecognised code fails here with an "unknown command type" error. This is separate
        // from the "unsupported" error raised below.
        CmdCodeEnum cmdCodeEnum = CmdCodeEnum.getCmdCode(cmdCode);
        if (cmdCodeEnum == null) {
            throw new BizException("未知指令类型");
        }
        String cmdData = null;
        // The switch has no default case. Recognised codes without a case here, such as
        // fingerprint codes, leave cmdData null.
        switch (cmdCodeEnum) {
            case ADD_EMP:
                cmdData = generateEmp(cmdId, data);
                break;
            case DEL_EMP:
                cmdData = generateEmpDel(cmdId, data);
                break;
            case ADD_BIO_PHOTO:
                cmdData = generateFace(cid, cmdId, data);
                break;
            case SYNC_ATT_LOG:
                cmdData = generateSyncAttLog(cmdId, data);
                break;
        }

        // A null cmdData means the code was recognised but is not handled by this device type.
        if (cmdData == null) {
            throw new BizException("不支持的指令类型");
        }

        return new FeiPuResp(devNo, cmdData);
    }

    /**
     * 员工添加下发
     *
     * @param cmdId
     * @param data
     * @return
     */
    private String generateEmp(String cmdId, String data) {
        // Builds a SAVE_PERSONS request with one params entry whose person carries only the
        // employee number as code and the name.
        EmpAddCmd cmd = GsonUtil.fromJson(data, EmpAddCmd.class);
        FeiPuSavePersonRequest saveRequest = new FeiPuSavePersonRequest();
        List<FeiPuSavePersonRequest.Params> list = new ArrayList<>();
        FeiPuSavePersonRequest.Params params = new FeiPuSavePersonRequest.Params();
        FeiPuSavePersonRequest.Person person = new FeiPuSavePersonRequest.Person();

        // cmdId must be a decimal integer string. "1024" becomes id 1024, while "abc" throws
        // NumberFormatException out of execute.
        saveRequest.setId(Integer.parseInt(cmdId));
        saveRequest.setMethod(FeiPuOperationType.SAVE_PERSONS.getValue());
        saveRequest.setParams(list);
        params.setPerson(person);

        list.add(params);

        person.setCode(cmd.getEmpNo());
        person.setName(cmd.getEmpName());

        return GsonUtil.toJson(saveRequest);

    }

    /**
     * 删除员工信息下发
     *
     * @param cmdId
     * @param data
     * @return
     */
    private String generateEmpDel(String cmdId, String data) {
        // The delete payload is read with EmpAddCmd, and only its employee number is used. It is
        // sent as a one-element list of maps keyed "Code".
        EmpAddCmd cmd = GsonUtil.fromJson(data, EmpAddCmd.class);
        FeiPuDeletePersonRequest feiPuDeletePersonRequest = new FeiPuDeletePersonRequest();
        List<Map<String, String>> list = new ArrayList<>();

        feiPuDeletePersonRequest.setId(Integer.parseInt(cmdId));
        feiPuDeletePersonRequest.setMethod(FeiPuOperationType.REMOVE_PERSONS.getValue());
        feiPuDeletePersonRequest.setParams(list);
        list.add(new HashMap<String, String>() {
            {
                put("Code", cmd.getEmpNo());
            }
        });

        return GsonUtil.toJson(feiPuDeletePersonRequest);
    }

    /**
     * 同步考勤下发
     *
     * @param cmdId
     * @param data
     * @return
     */
    private String generateSyncAttLog(String cmdId, String data) {
        // Only persons with the "Face" access type are requested, and personCode is left null. The
        // start and end times become epoch seconds in the server's default zone, matching the
        // seconds that uploadAttLog reads back.
        SyncAttLogCmd cmd = GsonUtil.fromJson(data, SyncAttLogCmd.class);

        FeiPuQeeryLogRequest request = new FeiPuQeeryLogRequest(Integer.parseInt(cmdId), FeiPuOperationType.FIND_RECORD.getValue());

        FeiPuQeeryLogRequest.Condition condition = new FeiPuQeeryLogRequest.Condition();
        request.getParams().setCondition(condition);
        // 全部人员
        condition.setPersonCode(null);
        // 人脸考勤设备
        condition.setAccessType("Face");

        // 时间
        long stard = cmd.getStartTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long end = cmd.getEndTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

        // Integer division truncates to whole seconds, so 1,500,999 ms becomes 1500.
        condition.setStartTime(stard / 1000);
        condition.setEndTime(end / 1000);

        return GsonUtil.toJson(request);

    }

    /**
     * 用户照片下发
     *
     * @param cid
     * @param cmdId
     * @param data
     * @return
     */
    private AbstractServerEncoder generatePhoto(Long cid, String cmdId, String data) {
        // Loads stored face data for the employee's eid under the "feipu" type. It throws when
        // that data is blank, and otherwise returns a SetUserPhotoRequest carrying the employee
        // number and the face data.
        PhotoCmd cmd = GsonUtil.fromJson(data, PhotoCmd.class);
        String base64 = "";
        String faceData = bioDataService.getFace(cid, AM_TYPE, cmd.getEid());
        if (Argument.isBlank(faceData)) {
            throw new BizException("没有人脸数据");
        }

        SetUserPhotoRequest request = new SetUserPhotoRequest(cmdId, cmd.getEmpNo(), faceData);

        return request;
    }

    /**
     * Sends a face as a SAVE_PERSONS request. The person carries the employee number and a single
     * image URL, resolved by CompanyService from the command's dataUrl, and no name is set.
     */
    private String generateFace(Long cid, String cmdId, String data) {
        BioPhotoCmd cmd = GsonUtil.fromJson(data, BioPhotoCmd.class);

        String imageUrl = companyService.getImageUrl(cmd.getDataUrl());
        FeiPuSavePersonRequest saveRequest = new FeiPuSavePersonRequest();
        List<FeiPuSavePersonRequest.Params> list = new ArrayList<>();
        FeiPuSavePersonRequest.Params params = new FeiPuSavePersonRequest.Params();
        FeiPuSavePersonRequest.Person person = new FeiPuSavePersonRequest.Person();

        saveRequest.setId(Integer.parseInt(cmdId));
        saveRequest.setMethod(FeiPuOperationType.SAVE_PERSONS.getValue());
        saveRequest.setParams(list);

        list.add(params);
        params.setPerson(person);

        person.setCode(cmd.getEmpNo());
        person.setURL(Collections.singletonList(imageUrl));

        log.error("人脸下发 dataUrl:{}, cmdId:{} ", imageUrl, cmdId);

        return GsonUtil.toJson(saveRequest);
    }

    /**
     * 获取人脸指令
     *
     * @param cmdId
     * @param data
     * @return
     */
    private AbstractServerEncoder generateGetFace(String cmdId, String data) {
        // Builds a GetFaceDataRequest for the employee number in the payload.
        EmpFaceGetCmd cmd = GsonUtil.fromJson(data, EmpFaceGetCmd.class);
        return new GetFaceDataRequest(cmdId, cmd.getEmpNo());
    }

    /**
     * 指纹下发
     *
     * @param cid
     * @param cmdId
     * @param data
     * @return
     */
    private AbstractServerEncoder generateFp(Long cid, String cmdId, String data) {
        // The finger index is turned into a string for the stored-fingerprint lookup. A missing
        // record or blank data throws BizException.
        EmpFpCmd cmd = GsonUtil.fromJson(data, EmpFpCmd.class);
        DeviceEmpFpDto fpData = bioDataService.getFp(cid, AM_TYPE, cmd.eid, cmd.getIndex() + "");
        if (fpData == null || Argument.isBlank(fpData.getData())) {
            throw new BizException("指纹数据为空");
        }
        return new SetFingerDataRequest(cmdId, cmd.getEmpNo(), cmd.getIndex(), fpData.getData());

    }

    /**
     * 获取指纹
     *
     * @param cmdId
     * @param data
     * @return
     */
    private AbstractServerEncoder generateGetFp(String cmdId, String data) {
        // Builds a GetFingerDataRequest for the employee number and finger index in the payload.
        EmpFpGetCmd cmd = GsonUtil.fromJson(data, EmpFpGetCmd.class);
        return new GetFingerDataRequest(cmdId, cmd.getEmpNo(), cmd.getIndex());
    }
}
