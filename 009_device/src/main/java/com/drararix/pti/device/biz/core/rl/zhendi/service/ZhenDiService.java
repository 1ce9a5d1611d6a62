/*
 * Turns employee, face and fingerprint changes for one access-machine protocol into device
 * commands, hands them to the inherited actionService, and checks whether a device is online
 * through Redis. Command building centres on createEmpCmd, which the fingerprint, face and
 * bio-deletion paths all reuse, while delEmpCmd builds removal commands. When input checks fail,
 * the command methods return without reporting anything, whereas register and delete return an
 * error Response.
 */
package com.drararix.pti.device.biz.core.rl.zhendi.service;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.biz.core.rl.CommonBizService;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cmd.common.EmpAddCmd;
import com.drararix.pti.device.common.cmd.common.EmpDelCmd;
import com.drararix.pti.device.common.cmd.common.EmpFaceCmd;
import com.drararix.pti.device.common.cmd.common.EmpFpCmd;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("zhenDiService")
public class ZhenDiService extends CommonBizService {

    private static final Logger log = LoggerFactory.getLogger(ZhenDiService.class);

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private DeviceTaskService deviceTaskService;

    @Override
    public Response register(RegisterInfo registerInfo) {
        String devNo = registerInfo.getDevNo();
        // The connection key is derived from the inherited protocol value and the device number;
        // any stored value counts as online, and its content is never inspected.
        String key = RedisKey.genKey4DeviceConnect(amType.getValue(), devNo);
        Object obj = redisTemplate.opsForValue().get(key);
        if (obj == null) {
            return Response.error("设备不在线，未与云启平台建立连接");
        }
        return Response.success();
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        // Extension data passes through unchanged; nothing is merged or validated for this device
        // type.
        return deviceInfoExt;
    }

    @Override
    public Response delete(Long cid, String devNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            return Response.error("参数异常");
        }
        // Deletion is only queued as a DEVICE_DELETE task, so success means the task was created,
        // not that the device has been removed.
        deviceTaskService.createTask(cid, TaskType.DEVICE_DELETE, amType.getValue(), devNo);
        return Response.success();
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, MultipartFile multipartFile, BioAction action) {
        return super.importBioData(cid, devNo, empInfo, bioType, multipartFile, action);
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, List<IBioData> bioData, BioAction action) {
        return super.importBioData(cid, devNo, empInfo, bioType, bioData, action);
    }

    @Override
    public Response importBioPhoto(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        return super.importBioPhoto(cid, empInfo, bioType, faceData, action, devNo);
    }

    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        // A non-positive cid, a blank device number or an empty list ends the call without
        // producing any command and without signalling an error to the caller.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)) {
            return;
        }
        // 1.生成CMD
        List<AbstractCmd> cmds = new ArrayList<>();
        // Commands are collected per employee in the order add, face, fingerprints, and all of
        // them go out in one produceCmd call. For example, an employee with a face record and two
        // fingerprints plus an employee with neither yields 4 + 1 = 5 commands.
        addEmps.forEach(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            String empName = item.getEmpName();
            List<String> perms = item.getPerms();
            EmpAddCmd empCmd = new EmpAddCmd(eid, empNo, empName);
            empCmd.setPerms(perms);
            cmds.add(empCmd);

            // 人脸信息
            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, amType, BioDataType.FACE);
            if (Argument.isNotNull(empBioInfo)) {
                EmpFaceCmd bioPhotoCmd = new EmpFaceCmd(eid, empNo);
                cmds.add(bioPhotoCmd);
            }

            // 指纹信息
            List<DeviceBioInfoDO> fpList = bioService.listEmpBioInfo(cid, eid, amType, BioDataType.FP);
            if (Argument.isNotEmpty(fpList)) {
                // 一个指纹设置一条CMD
                for (DeviceBioInfoDO bioInfo : fpList) {
                    // The stored bioNo is parsed as an integer. A non-numeric value throws
                    // NumberFormatException out of forEach, so no command from the batch is
                    // produced.
                    EmpFpCmd fpCmd = new EmpFpCmd(eid, empNo, Integer.valueOf(bioInfo.getBioNo()));
                    cmds.add(fpCmd);
                }
            }
        });
        // 2.生成任务，发送CMD
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(delEmps)) {
            return;
        }
        // 1.生成CMD
        List<EmpDelCmd> empDelCmdList = delEmps.stream().map(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            EmpDelCmd EmpCmd = new EmpDelCmd(eid, empNo);
            return EmpCmd;
        }).collect(Collectors.toList());
        // 2.生成任务，发送CMD
        actionService.produceCmd(cid, amType, devNo, (List) empDelCmdList, action);
    }

    @Override
    public void createAddAdminCmd(Long cid, String devNo, List<EmpInfo> addList, CmdAction action) {

    }

    @Override
    public void createDelAdminCmd(Long cid, String devNo, List<EmpInfo> delList, CmdAction action) {

    }

    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        // A fingerprint change is sent by re-sending the whole employee: an add command plus every
        // stored face and fingerprint record, not just the changed fingerprints.
        createEmpCmd(cid, devNo, empInfoList, action);
    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
        // Each entry goes through createEmpCmd on its own, so N entries give N separate produceCmd
        // calls instead of one batch. Only eid, empNo, name and perms are read from each entry;
        // the face itself comes from the stored record.
        empFaceInfoList.forEach(empFaceInfo -> {
            createEmpCmd(cid, devNo, Collections.singletonList(empFaceInfo), action);
        });
    }

    @Override
    public void consumeCmd(String devNo, String amTag, DeviceCmdDO cmdDO) {

    }

    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        return super.createSyncAttLogCmd(cid, devNo, empInfoList, startTime, endTime);
    }

    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        // Bio data is removed by deleting the employee from the device and then re-adding it with
        // whatever face and fingerprint records the store still holds. The delete is produced
        // first so that it does not wipe out the re-add. Both calls use the same action.
        delEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), action);
        createEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), action);
    }
}
