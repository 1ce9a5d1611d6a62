/*
 * Connects Hikvision devices to the ISC platform and turns employee changes into queued device
 * commands. Registration and extended-data updates both parse HikDeviceInfo from the device's
 * JSON, take its verification code, and send it with the device number and door direction through
 * iscDeviceApi.addDevice. Employee, face photo, delete and attendance-sync requests are each built
 * into one command list. That list is handed in a single actionService.produceCmd call, together
 * with the inherited amType and the device number.
 */
package com.drararix.pti.device.biz.core.rl.hik.service;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikAbstractCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikBioPhotoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikEmpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikEmpDelCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikSyncAttLogCmd;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.biz.core.rl.hik.data.HikDeviceInfo;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.biodata.DeviceEmpBioDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.dto.app.DeviceAppGroupDTO;
import com.drararix.pti.device.platform.hik.isc.HikIscDeviceApi;
import com.drararix.pti.device.platform.hik.isc.params.IscAddDeviceParam;
import com.drararix.pti.device.platform.hik.isc.resp.HikIscResponse;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 海康ISC
 * </p>
 *
 */
@Service("hikIscService")
public class HikIscService extends HikAbstractAMService {

    private static final Logger log = LoggerFactory.getLogger(HikIscService.class);

    /**
     * Record kind that createEmpFaceCmd looks up: an employee with no stored record of this kind
     * gets no photo command.
     */
    private BioDataType faceBioDataType = BioDataType.BIO_PHOTO; ///人脸

    /**
     * Client for the ISC platform; register and handleUpdateExtData both go through its addDevice
     * call.
     */
    @Autowired
    private HikIscDeviceApi iscDeviceApi;

    @Override
    public Response register(@Validated RegisterInfo registerInfo) {
        Long cid = registerInfo.getCid();
        String devNo = registerInfo.getDevNo();
        String deviceInfoExt = registerInfo.getDeviceInfoExt();
        // The verification code lives inside the extended JSON. A blank JSON string and a parsed
        // object with a blank code both end with the same error, before the platform is called.
        if (Argument.isBlank(deviceInfoExt)) {
            return Response.error("缺少验证码");
        }
        HikDeviceInfo hikDeviceInfo = JSONObject.parseObject(deviceInfoExt, HikDeviceInfo.class);
        String verCode = hikDeviceInfo.getHikVerCode();
        if (Argument.isBlank(verCode)) {
            return Response.error("缺少验证码");
        }

        // The platform reply decides the result: success maps to an empty success response, and
        // any other reply passes its message back as the error.
        HikIscResponse<String> resp = iscDeviceApi.addDevice(new IscAddDeviceParam(devNo, verCode, hikDeviceInfo.getDoorDirection()));
        return resp.isSuccess() ? Response.success() : Response.error(resp.getMsg());
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String deviceInfoExt) {
        DeviceDO deviceDO = deviceService.findByBid(cid, deviceBid);
        // An unknown device or an update that parses to null returns the extended data as
        // submitted, without contacting the platform.
        if (deviceDO == null) {
            return deviceInfoExt;
        }
        HikDeviceInfo updateDeviceInfo = JSONObject.parseObject(deviceInfoExt, HikDeviceInfo.class);
        if (updateDeviceInfo == null) {
            return deviceInfoExt;
        }

        String hikVerCode = updateDeviceInfo.getHikVerCode();
        HikDeviceInfo dbDto = JSONObject.parseObject(deviceDO.getDeviceInfoExt(), HikDeviceInfo.class);
        // A blank code in the update falls back to the one stored on the device and is written
        // into the update, so the returned JSON still carries a code. For example, an update that
        // changes only the door direction keeps the saved code.
        if (Argument.isBlank(hikVerCode)) {
            hikVerCode = dbDto.getHikVerCode();
            updateDeviceInfo.setHikVerCode(hikVerCode);
        }
        HikIscResponse<String> resp = iscDeviceApi.addDevice(new IscAddDeviceParam(deviceDO.getDevNo(), hikVerCode, updateDeviceInfo.getDoorDirection()));
        // A platform failure is thrown as BizException instead of returned, so no merged JSON
        // comes back when the platform rejects the device.
        if (!resp.isSuccess()) {
            throw new BizException(resp.getMsg());
        }
        // Returns the re-serialized update, including any code filled in above, as the new
        // extended data.
        return JSONObject.toJSONString(updateDeviceInfo);
    }

    @Override
    public Response delete(Long cid, String devNo) {
        // Only checks that a positive cid and a non-blank device number are given; no platform
        // call is made here.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            return Response.error("缺少参数");
        }
        return Response.success();
    }

    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        // Nothing is queued for a non-positive cid, a blank device number or an empty list.
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isEmpty(addEmps)) {
            return;
        }
        List<HikAbstractCmd> cmds = new ArrayList<>();
        addEmps.forEach(empInfo -> {
            String empNo = empInfo.getEmpNo();
            Integer eid = empInfo.getEid();
            String empName = empInfo.getEmpName();

            // 员工
            HikEmpCmd empCmd = new HikEmpCmd(eid, empNo, empName);
            // Each employee first gets an employee command. A photo command is appended after it
            // only when a BIO_PHOTO record exists, so the person entry precedes its picture in the
            // list.
            cmds.add(empCmd);
            // 用户图片
            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, amType, BioDataType.BIO_PHOTO);
            // Employees without a stored photo are still sent, just without a picture; the stored
            // data string is passed straight into the photo command.
            if (Argument.isNotNull(empBioInfo)) {
                String data = empBioInfo.getData();
                HikBioPhotoCmd bioPhotoCmd = new HikBioPhotoCmd(eid, empNo, data);
                bioPhotoCmd.setEmpName(empName);
                cmds.add(bioPhotoCmd);
            }
        });
        // The commands for all employees reach the queue in one produceCmd call under the caller's
        // action.
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isEmpty(delEmps)) {
            return;
        }
        List<HikAbstractCmd> cmds = new ArrayList<>();
        delEmps.forEach(empInfo -> {
            // One delete command per employee, keyed by eid and employee number; removal needs no
            // biometric lookup.
            HikEmpDelCmd delCmd = new HikEmpDelCmd(empInfo.getEid(), empInfo.getEmpNo());
            cmds.add(delCmd);
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, MultipartFile multipartFile, BioAction action) {
        return null;
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, List<IBioData> bioData, BioAction action) {
        return null;
    }

    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        return null;
    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
        List<HikAbstractCmd> cmds = new ArrayList<>();
        empFaceInfoList.forEach(empInfo -> {
            String empNo = empInfo.getEmpNo();
            Integer eid = empInfo.getEid();
            String empName = empInfo.getEmpName();
            List<IBioData> bioData = empInfo.getBioData();
            // 没有人脸记录的员工跳过
            DeviceEmpBioDO empBio = bioService.getEmpBio(cid, eid, amType, faceBioDataType);
            // The stored-record check only decides whether a command is built. The photo sent is
            // the first entry of the request's own bio data, not the stored record, so each
            // employee that has a record must carry at least one entry.
            if (Argument.isNull(empBio)) {
                // This return leaves only the lambda: the employee is skipped and the loop goes on
                // to the next one.
                return;
            }
            HikBioPhotoCmd bioPhotoCmd = new HikBioPhotoCmd(eid, empNo, bioData.get(0).getData());
            bioPhotoCmd.setEmpName(empName);
            cmds.add(bioPhotoCmd);
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {

    }

    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {

    }

    @Override
    public void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isEmpty(empCardInfoList)) {
            return;
        }
    }

    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        List<AbstractCmd> cmds = new ArrayList<>();
        // When employees are given, each gets one sync command carrying its eid and number along
        // with the time range. A null or empty list instead queues a single command holding only
        // the range.
        if (Argument.isNotEmpty(empInfoList)) {
            empInfoList.forEach(i -> {
                cmds.add(new HikSyncAttLogCmd(i.getEid(), i.getEmpNo(), startTime, endTime));
            });
        } else {
            cmds.add(new HikSyncAttLogCmd(startTime, endTime));
        }
        // The action is fixed to SYNC_ATTLOG here and is not supplied by the caller.
        actionService.produceCmd(cid, amType, devNo, cmds, CmdAction.SYNC_ATTLOG);
        return Response.success();
    }

    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        return null;
    }

    @Override
    protected DeviceAppGroupDTO addGroup(Long cid, String appBid) {
        return null;
    }

    @Override
    protected DeviceAppGroupDTO getGroup(Long cid, String appBid) {
        return null;
    }
}
