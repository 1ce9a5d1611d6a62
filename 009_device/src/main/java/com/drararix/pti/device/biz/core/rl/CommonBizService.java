/*
 * Turns employee, user, biometric and attendance requests for one device into command objects and
 * queues each batch through actionService. Uploaded biometric data is stored through bioService,
 * and IC cards are read through machineService. Every employee push, whether for face, card,
 * fingerprint, bio photo or bio deletion, ends in createEmpCmd. That method rebuilds the full
 * employee record from whatever photo, fingerprints and cards are stored, so each of these
 * requests re-sends everything known for that employee. Most builders first check cid, devNo and
 * their list, and return without queuing anything (or with an error Response) when one is missing.
 * Device logout is published as a message-queue event, not queued as a command.
 */
package com.drararix.pti.device.biz.core.rl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.common.BaseInfo;
import com.drararix.pti.device.biz.core.rl.common.CommonBioData;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpGetFpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cmd.common.BioPhotoCmd;
import com.drararix.pti.device.common.cmd.common.BioPhotoGetCmd;
import com.drararix.pti.device.common.cmd.common.EmpAddCmd;
import com.drararix.pti.device.common.cmd.common.EmpCardCmd;
import com.drararix.pti.device.common.cmd.common.EmpDelCmd;
import com.drararix.pti.device.common.cmd.common.EmpFaceGetCmd;
import com.drararix.pti.device.common.cmd.common.EmpFpCmd;
import com.drararix.pti.device.common.cmd.common.EmpFpGetCmd;
import com.drararix.pti.device.common.cmd.common.SyncAttLogCmd;
import com.drararix.pti.device.common.cmd.common.SyncDeviceTimeCmd;
import com.drararix.pti.device.common.cmd.common.UserAddCmd;
import com.drararix.pti.device.common.cmd.common.UserBioPhotoCmd;
import com.drararix.pti.device.common.cmd.common.UserDelCmd;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.domain.dto.producer.DeviceUpdateProduceData;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.pti.device.domain.response.HanvonGetCmdResponse;
import com.drararix.time.device.domain.dto.machine.ICDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Registered as the Spring bean commonBizService. The amType, bioService, machineService and
 * actionService used throughout are not declared here, so they come from BaseAMService, and every
 * command queued here is tagged with that inherited amType.
 */
@Service(value = "commonBizService")
public class CommonBizService extends BaseAMService implements IAMProtocol {

    private static final Logger log = LoggerFactory.getLogger(CommonBizService.class);

    @Override
    public Response register(RegisterInfo registerInfo) {
        return Response.success();
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        return "";
    }

    @Override
    public Response delete(Long cid, String devNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            return Response.error("参数异常");
        }
        //设备强制删除操作（此处仅仅设备使用）
        DeviceUpdateProduceData data = DeviceUpdateProduceData.builder()
                .cid(cid)
                .type("LOGOUT")
                .amType(this.amType.getValue())
                .devNo(devNo)
                .build();
        // Logout goes out as a LOGOUT status event on HR_DATA_TOPIC with tag
        // PTI_DEVICE_STATUS_EVENT, carrying this service's protocol type. No device command is
        // queued, and success is returned right after the send call.
        MQProducerUtil.sendMessage("HR_DATA_TOPIC", "PTI_DEVICE_STATUS_EVENT", data);
        log.info("MQ_LOGOUT_CONSUME_DAHUA_UPDATE_TAG 发送成功");
        return Response.success();
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, MultipartFile file, BioAction action) {
        return null;
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, List<IBioData> bioData, BioAction action) {
        if (Argument.isNotPositive(cid) || Argument.isNull(empInfo) || Argument.isEmpty(bioData) || Argument.isNull(bioType)) {
            return Response.error("缺少参数");
        }
        // Each entry is stored separately under its own bio number, so three fingerprints in the
        // list make three store calls. devNo is passed through without a check and may be blank
        // here.
        bioData.forEach(item -> {
            bioService.saveOrUpdateEmpBioWithBioNo(cid, empInfo.getEid(), amType, devNo, bioType, item, item.getData(), action);
        });

        return Response.success();
    }

    @Override
    public Response importBioPhoto(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        if (Argument.isNotPositive(cid) || Argument.isNull(empInfo) || Argument.isEmpty(faceData) || Argument.isNull(bioType)) {
            return Response.error("缺少参数");
        }
        Integer eid = empInfo.getEid();
        // Only the first string is stored and any further entries are ignored; a list of two
        // photos yields one saved record.
        String data = faceData.get(0);
        CommonBioData commonBioData = new CommonBioData(amType, bioType, data);
        // The same string is passed twice, once wrapped in CommonBioData together with the
        // protocol and bio type, and once raw.
        bioService.saveOrUpdateEmpBio(cid, eid, amType, devNo, bioType, commonBioData, data, action);
        return Response.success();
    }

    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        return null;
    }

    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)) {
            return;
        }
        // IC cards for all employees are fetched in one batched call before the loop, keyed by
        // eid, instead of one lookup per employee.
        Map<Integer, List<ICDto>> empIcMapTemp = machineService.getEmpIc(cid, addEmps.stream().map(BaseInfo::getEid).collect(Collectors.toList()));
        if (MapUtils.isEmpty(empIcMapTemp)) {
            // A null or empty result is replaced by an empty map, so the get inside the loop
            // returns null instead of failing on a null map.
            empIcMapTemp = Collections.EMPTY_MAP;
        }
        // Lambdas may only capture effectively final locals, and empIcMapTemp is reassigned above,
        // so it is copied into a fresh final variable.
        Map<Integer, List<ICDto>> empIcMap = empIcMapTemp;

        // All employees share this one list. For each employee the add command comes first, then
        // the photo, then each fingerprint, then each card. For example, one stored photo, two
        // fingerprints and one card give five commands for that employee.
        List<AbstractCmd> cmds = new ArrayList<>();
        addEmps.forEach(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            String empName = item.getEmpName();
            List<String> perms = item.getPerms();
            EmpAddCmd empCmd = new EmpAddCmd(eid, empNo, empName);
            empCmd.setPerms(perms);
            cmds.add(empCmd);

            // Only one stored BIO_PHOTO record is looked up per employee, and a photo command is
            // added only when that record exists.
            DeviceBioInfoDO empBioInfo = this.bioService.getEmpBioInfo(cid, eid, this.amType, BioDataType.BIO_PHOTO);
            if (Argument.isNotNull(empBioInfo)) {
                String data = empBioInfo.getData();
                BioPhotoCmd bioPhotoCmd = new BioPhotoCmd(eid, empNo, data);
                bioPhotoCmd.setEmpName(empName);
                bioPhotoCmd.setPerms(item.getPerms());
                cmds.add(bioPhotoCmd);
            }

            List<DeviceBioInfoDO> fpList = this.bioService.listEmpBioInfo(cid, eid, this.amType, BioDataType.FP);
            if (Argument.isNotEmpty(fpList)) {
                for (DeviceBioInfoDO bioInfo : fpList) {
                    // One command per stored fingerprint record; it carries only eid, employee
                    // number and the record's bio number, not the template data.
                    EmpFpCmd fpCmd = new EmpFpCmd(eid, empNo, Integer.valueOf(bioInfo.getBioNo()));
                    cmds.add(fpCmd);
                }
            }

            List<ICDto> empIc = empIcMap.get(eid);
            if (Argument.isNotEmpty(empIc)) {
                empIc.forEach(icDto -> {
                    EmpCardCmd cardCmd = new EmpCardCmd(eid, empNo, icDto.getIcNo());
                    cmds.add(cardCmd);
                });
            }

        });

        // The whole batch goes out in a single produceCmd call under the caller's action, with at
        // least one add command per employee.
        this.actionService.produceCmd(cid, this.amType, devNo, cmds, action);
    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(delEmps)) {
            return;
        }
        // Delete commands carry only eid and employee number, so no biometric lookup is made.
        List<EmpDelCmd> empDelCmdList = delEmps.stream().map(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            return new EmpDelCmd(eid, empNo);
        }).collect(Collectors.toList());
        // The raw List cast lets the list of EmpDelCmd be passed where the other methods pass a
        // list of AbstractCmd.
        this.actionService.produceCmd(cid, this.amType, devNo, (List) empDelCmdList, action);
    }

    @Override
    public void createAddAdminCmd(Long cid, String devNo, List<EmpInfo> addList, CmdAction action) {
        // 默认情况下，一般是没有超管的
    }

    @Override
    public void createDelAdminCmd(Long cid, String devNo, List<EmpInfo> delList, CmdAction action) {

    }

    @Override
    public void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> addUserInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addUserInfo)) {
            return;
        }

        List<AbstractCmd> cmds = new ArrayList<>();
        addUserInfo.forEach(userInfo -> {
            // Each user gets an add command, followed by a photo command only when picUrl is not
            // blank; a user without a picture yields one command.
            cmds.add(new UserAddCmd(userInfo.getUserNo(), userInfo.getUserName()));
            String picUrl = userInfo.getPicUrl();
            if (Argument.isNotBlank(picUrl)) {
                UserBioPhotoCmd bioPhotoCmd = new UserBioPhotoCmd(userInfo.getUserNo(), picUrl);
                bioPhotoCmd.setEmpName(userInfo.getUserName());
                cmds.add(bioPhotoCmd);
            }
        });
        this.actionService.produceCmd(cid, this.amType, devNo, cmds, action);
    }

    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> userNos, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(userNos)) {
            return;
        }

        // The stream is parallel, but collecting to a list keeps encounter order, so the delete
        // commands follow the order of userNos.
        List<AbstractCmd> cmds = userNos.stream().parallel().map(UserDelCmd::new).collect(Collectors.toList());
        this.actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)) {
            return;
        }

        // The per-element cast rebuilds the list as List<EmpInfo> for createEmpCmd, so a face
        // request re-sends the whole employee record, not just the face.
        this.createEmpCmd(cid, devNo, empFaceInfoList.stream().map(i -> (EmpInfo) i).collect(Collectors.toList()), action);
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {

        // There is no check here; cid, devNo and the list are checked inside createEmpCmd on the
        // singleton list.
        this.createEmpCmd(cid, devNo, Collections.singletonList(empBioPhotoInfo), action);
    }

    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empInfoList)) {
            return;
        }

        // A fingerprint push is the same full employee push, including photo and cards.
        this.createEmpCmd(cid, devNo, empInfoList, action);
    }

    @Override
    public void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empCardInfoList)) {
            return;
        }

        // A card push is likewise a full employee push, with each element cast to EmpInfo.
        this.createEmpCmd(cid, devNo, empCardInfoList.stream().map(i -> (EmpInfo) i).collect(Collectors.toList()), action);
    }

    @Override
    public void createGetEmpBioPhotoCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empInfoList)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        empInfoList.forEach(item -> {
            // One get-photo command is built per employee, keyed by eid and employee number.
            BioPhotoGetCmd cmd = new BioPhotoGetCmd(item.getEid(), item.getEmpNo());
            cmds.add(cmd);
        });
        this.actionService.produceCmd(cid, amType, devNo, cmds, action);

    }

    @Override
    public void createGetEmpFpCmd(Long cid, String devNo, List<EmpGetFpInfo> empFpInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFpInfoList)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        empFpInfoList.forEach(item -> {
            // The index selects which fingerprint is fetched, so one employee can appear several
            // times with different indexes.
            EmpFpGetCmd cmd = new EmpFpGetCmd(item.getEid(), item.getEmpNo(), item.getIndex());
            cmds.add(cmd);
        });
        this.actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createGetEmpFaceCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empInfoList)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        empInfoList.forEach(item -> {
            EmpFaceGetCmd cmd = new EmpFaceGetCmd(item.getEid(), item.getEmpNo());
            cmds.add(cmd);
        });
        this.actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public PageList<HanvonGetCmdResponse> queryUnsendCmd(Long cid, String devNo, Integer pageSize) {
        return null;
    }

    @Override
    public void updateCmdStatus(Long cid, DeviceCmdRequest deviceCmdRequest) {

    }

    @Override
    public void consumeCmd(String devNo, String amTag, DeviceCmdDO cmdDO) {
        // Delegates to the base class overload, passing null as its last argument.
        super.consumeCmd(devNo, amTag, cmdDO, null);
    }

    @Override
    public Response importAttendance(Long cid, String empNo, String name, LocalDateTime signTime, AMProtocolType amTypes, String devNo) {
        return null;
    }

    @Override
    public Response queryAttendanceRecord(Long cid, String startTime, String endTime, String devNo) {
        return null;
    }

    @Override
    public Response createAnyCmd(Long cid, String cmd, String devNo) {
        return null;
    }

    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        return null;
    }

    /**
     * 指定时间段同步考勤
     *
     * @param cid
     * @param devNo
     * @param empInfoList
     * @param startTime
     * @param endTime
     */
    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        // Only a start after the end is rejected; equal times, such as 08:00 to 08:00, pass and
        // queue commands.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(startTime) || Argument.isNull(endTime) || startTime.isAfter(endTime)) {
            return Response.error("缺少参数");
        }
        List<AbstractCmd> cmds = new ArrayList<>();

        if (Argument.isNotEmpty(empInfoList)) {
            empInfoList.forEach(i -> {
                SyncAttLogCmd itemCmd = new SyncAttLogCmd(i.getEid(), startTime, endTime);
                itemCmd.setEmpNo(i.getEmpNo());
                cmds.add(itemCmd);
            });
        } else {
            // With a null or empty employee list, a single command with eid 0 and no employee
            // number is queued instead of one per employee.
            cmds.add(new SyncAttLogCmd(0, startTime, endTime));
        }

        // The action is always SYNC_ATTLOG here; there is no caller-supplied action.
        this.actionService.produceCmd(cid, this.amType, devNo, cmds, CmdAction.SYNC_ATTLOG);
        return Response.success();
    }

    @Override
    public void createSyncDeviceTimeCmd(Long cid, String devNo, CmdAction action) {
        SyncDeviceTimeCmd cmd = new SyncDeviceTimeCmd();
        // No parameter check is made, and the single-command produceCmd overload is used.
        this.actionService.produceCmd(cid, amType, devNo, cmd, action);
    }

    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        // Two separate batches are queued, delete before add. The employee is removed from the
        // device and then pushed again by createEmpCmd, which re-sends whatever biometric data
        // bioService still holds for them.
        this.delEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), action);
        this.createEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), action);
    }
}
