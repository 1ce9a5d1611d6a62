/*
 * Serves one device protocol by turning platform requests into queued device commands and by
 * tracking whether each device is connected. Connection state lives in Redis: setConnectCache
 * writes a two-minute marker per protocol type and device number, and register succeeds only while
 * that marker exists. The employee, user, photo and attendance-sync methods each build command
 * objects and pass them, with the inherited amType, to actionService.produceCmd. Photo imports and
 * face look-ups go through the inherited bioService. Several interface methods have empty bodies
 * or return null.
 */
package com.drararix.pti.device.biz.core.rl.zhongan.service;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.BaseAMService;
import com.drararix.pti.device.biz.core.rl.IAMProtocol;
import com.drararix.pti.device.biz.core.rl.cmd.zhongan.ZAPhotoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zhongan.ZaAddEmpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zhongan.ZaAddUserCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zhongan.ZaDelEmpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zhongan.ZaDelUserCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zhongan.ZaSyncAttLogCmd;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpGetFpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.biz.core.rl.zhongan.data.ZABioPhoto;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.biodata.DeviceEmpBioDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.pti.device.domain.response.HanvonGetCmdResponse;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@Service(value = "zaService")
public class ZAService extends BaseAMService implements IAMProtocol {
    /**
     * Shared by register and setConnectCache: both derive the same key from amType and the device
     * number, so a marker written by one is the one read by the other.
     */
    @Autowired
    protected RedisTemplate redisTemplate;

    /**
     * Sends nothing to the device and only checks the connection marker. It fails whenever
     * setConnectCache has not run for this device within the last two minutes.
     */
    @Override
    public Response register(RegisterInfo registerInfo) {

        String devNo = registerInfo.getDevNo();
        String key = RedisKey.genKey4DeviceConnect(amType.getValue(), devNo);
        Object obj = redisTemplate.opsForValue().get(key);
        // The value must be a Long, the type setConnectCache stores. A missing key, or a value of
        // any other type, counts as offline.
        if (Argument.isNotNull(obj) && (obj instanceof Long)) {
            return Response.success();
        }
        return Response.error("设备不在线，未与示例平台建立连接");
    }

    /**
     * Returns the extension data unchanged, so this protocol adds nothing of its own.
     */
    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        return deviceInfoExt;
    }

    /**
     * Always reports success and queues no command for the device.
     */
    @Override
    public Response delete(Long cid, String devNo) {

        return Response.success();
    }


    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, MultipartFile file, BioAction action) {
        return null;
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, List<IBioData> data, BioAction action) {

        return null;
    }

    /**
     * Stores a face photo only in the bio store and queues no device command. createEmpCmd and the
     * photo commands later read it back under BIO_PHOTO.
     */
    @Override
    public Response importBioPhoto(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> data, BioAction action, String devNo) {
        // cid must be positive and data must hold at least one entry, or nothing is saved.
        if (Argument.isNotPositive(cid) || Argument.isNull(empInfo) || Argument.isEmpty(data) || Argument.isNull(bioType)) {
            return Response.error("缺少参数");
        }
        Integer eid = empInfo.getEid();
        // Only the first string is used. If data holds two images, the second is ignored.
        String img = data.get(0);
        ZABioPhoto bioPhoto = new ZABioPhoto(bioType, img);
        // The record is always saved under BIO_PHOTO, whatever bioType the caller passed. bioType
        // only goes into the ZABioPhoto payload.
        BioDataType faceBioDataType = BioDataType.BIO_PHOTO;
        log.info("保存人脸信息：cid:{},eid:{},amType:{},BioDataType:{},bioPhoto:{},img:{},action:{}", cid, eid, amType, faceBioDataType, bioPhoto, img, action);
        bioService.saveOrUpdateEmpBio(cid, eid, amType, "", faceBioDataType, bioPhoto, img, action);

        return Response.success();
    }

    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> stringList, BioAction action, String devNo) {
        return null;
    }

    /**
     * Builds one add-employee command per employee and queues them all in one produceCmd call.
     */
    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        for (EmpInfo emp : addEmps) {
            //个人信息命令
            ZaAddEmpCmd zaAddEmpCmd = new ZaAddEmpCmd(emp.getEid());
            String empNo = emp.getEmpNo();
            Integer eid = emp.getEid();
            zaAddEmpCmd.setName(emp.getEmpName());
            zaAddEmpCmd.setEmpNo(empNo);

            // Each employee is sent with status 1.
            zaAddEmpCmd.setStatus(1);

            //获取人脸信息
            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, amType, BioDataType.BIO_PHOTO);
            if (!Argument.isNull(empBioInfo)) {
                zaAddEmpCmd.setImgData(empBioInfo.getData());
            }

            cmds.add(zaAddEmpCmd);
        }
        if (Argument.isNotEmpty(cmds)) {
            actionService.produceCmd(cid, amType, devNo, cmds, action);
        }
    }

    /**
     * Queues delete commands only for employees that generateDelEmpCmd keeps.
     */
    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(delEmps)) {
            return;
        }
        List<AbstractCmd> cmds = generateDelEmpCmd(delEmps);
        // If every employee had a blank employee number, the list is empty and nothing is queued.
        if (Argument.isNotEmpty(cmds)) {
            actionService.produceCmd(cid, amType, devNo, cmds, action);
        }
    }

    @Override
    public void createAddAdminCmd(Long cid, String devNo, List<EmpInfo> addList, CmdAction action) {

    }

    @Override
    public void createDelAdminCmd(Long cid, String devNo, List<EmpInfo> delList, CmdAction action) {

    }

    /**
     * Custom users are sent as add-user commands. Their picture URL is passed as the image data,
     * and they have no eid.
     */
    @Override
    public void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> addUserInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addUserInfo)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        for (DeviceUserInfo userInfo : addUserInfo) {
            String userNo = userInfo.getUserNo();
            // Only a null user number is skipped. An empty string still produces a command.
            if (Argument.isNull(userNo)) {
                log.info("添加的自定义用户没有用户编号");
                continue;
            }
            String empName = userInfo.getUserName();
            String picUrl = userInfo.getPicUrl();
            ZaAddUserCmd zaAddUserCmd = new ZaAddUserCmd();
            zaAddUserCmd.setEmpNo(userNo);
            zaAddUserCmd.setName(empName);
            zaAddUserCmd.setStatus(1);
            zaAddUserCmd.setImgData(picUrl);
            cmds.add(zaAddUserCmd);
        }
        if (Argument.isNotEmpty(cmds)) {
            actionService.produceCmd(cid, amType, devNo, cmds, action);
        }
    }

    /**
     * Each employee number becomes one delete-user command, all queued together.
     */
    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> delEmpNos, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(delEmpNos)) {
            return;
        }
        List<AbstractCmd> cmds = generateDelUserCmd(delEmpNos);
        if (Argument.isNotEmpty(cmds)) {
            actionService.produceCmd(cid, amType, devNo, cmds, action);
        }
    }

    /**
     * A photo command is built only for employees who already have a stored BIO_PHOTO record. That
     * record only gates the command: the image sent is the first entry of the request's own bio
     * data.
     */
    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
        List<ZAPhotoCmd> cmds = new ArrayList<>();
        empFaceInfoList.forEach(empInfo -> {
            String empNo = empInfo.getEmpNo();
            Integer eid = empInfo.getEid();
            List<IBioData> bioData = empInfo.getBioData();
            DeviceEmpBioDO empBio = bioService.getEmpBio(cid, eid, amType, BioDataType.BIO_PHOTO);
            if (Argument.isNull(empBio)) {
                // This return leaves only the lambda, so the loop moves on to the next employee.
                return;
            }
            ZAPhotoCmd cmd = new ZAPhotoCmd(eid, empNo, bioData.get(0).getData(), empInfo.getEmpName());
            cmds.add(cmd);
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    /**
     * Sends at most one photo command, for a single employee, using the first photo URI.
     */
    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(empBioPhotoInfo)) {
            return;
        }
        List<ZAPhotoCmd> cmds = new ArrayList<>();
        String empNo = empBioPhotoInfo.getEmpNo();
        Integer eid = empBioPhotoInfo.getEid();
        List<String> bioPhotoUri = empBioPhotoInfo.getBioPhotoUri();
        // Returns early when there is no URI to send, before the bio store is queried.
        if (Argument.isEmpty(bioPhotoUri)) {
            log.info("查询照片信息不存在-eid:{}", eid);
            return;
        } else {
            log.info("查询照片是:{}", bioPhotoUri);
        }
        // A stored BIO_PHOTO record is required, even though the image sent comes from
        // bioPhotoUri.
        DeviceEmpBioDO empBio = bioService.getEmpBio(cid, eid, amType, BioDataType.BIO_PHOTO);
        if (Argument.isNull(empBio)) {
            log.info("查询人脸信息不存在 cid:{},eid:{},type:{}", cid, eid, amType);
            return;
        }
        // With URIs [u1, u2], only u1 is sent.
        ZAPhotoCmd cmd = new ZAPhotoCmd(eid, empNo, bioPhotoUri.get(0), empBioPhotoInfo.getEmpName());
        cmds.add(cmd);
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {

    }

    @Override
    public void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpBioPhotoCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpFpCmd(Long cid, String devNo, List<EmpGetFpInfo> finAllInfo, CmdAction action) {

    }

    @Override
    public void createGetEmpFaceCmd(Long cid, String devNo, List<EmpInfo> empInFoList, CmdAction action) {

    }

    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        return null;
    }

    @Override
    public PageList<HanvonGetCmdResponse> queryUnsendCmd(Long cid, String devNo, Integer pageSize) {
        return null;
    }

    @Override
    public void updateCmdStatus(Long cid, DeviceCmdRequest cmdRequest) {

    }

    @Override
    public void consumeCmd(String devNo, String amTag, DeviceCmdDO cmdDO) {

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

    /**
     * Asks the device for attendance records between forDevice and now. The command is queued with
     * the fixed action SYNC_ATTLOG.
     */
    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime forDevice, LocalDateTime now) {

        // Any missing argument gives an error response with no message, and no command is queued.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(forDevice) || Argument.isNull(now)) {
            return Response.error();
        }
        ZaSyncAttLogCmd cmd = new ZaSyncAttLogCmd();
        cmd.setStartTime(forDevice);
        cmd.setEndTime(now);
        actionService.produceCmd(cid, amType, devNo, Collections.singletonList(cmd), CmdAction.SYNC_ATTLOG);
        return Response.success();
    }

    @Override
    public void createSyncDeviceTimeCmd(Long cid, String devNo, CmdAction action) {

    }

    /**
     * The employee is deleted first and then re-added, and the re-add reads the current stored
     * photo. Both steps go through the validity checks of delEmpCmd and createEmpCmd.
     */
    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction cmdAction) {
        this.delEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), cmdAction);
        this.createEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), cmdAction);
    }




    /**
     * Employees with a blank employee number are dropped. For example, two employees, one with no
     * number, yield a single command.
     */
    public List<AbstractCmd> generateDelEmpCmd(List<EmpInfo> delEmps) {
        List<AbstractCmd> cmds = new ArrayList<>();
        for (EmpInfo empInfo : delEmps) {

            if (Argument.isNotBlank(empInfo.getEmpNo())) {
                ZaDelEmpCmd zaDelEmpCmd = new ZaDelEmpCmd(empInfo.getEid(), empInfo.getEmpNo());
                cmds.add(zaDelEmpCmd);
            }
        }
        return cmds;
    }

    public List<AbstractCmd> generateDelUserCmd(List<String> delEmpNos) {

        // Each string is passed to the ZaDelUserCmd constructor. The parallel stream still
        // collects in input order, because the source list is ordered.
        return delEmpNos.stream().parallel().map(ZaDelUserCmd::new).collect(Collectors.toList());
    }


    /**
     * Records that the device is connected, which is what register checks for.
     */
    public void setConnectCache(String devNo) {
        String key = RedisKey.genKey4DeviceConnect(amType.getValue(), devNo);
        ValueOperations op = redisTemplate.opsForValue();

        Object obj = op.get(key);
        // An existing marker is left as it is, so repeated calls do not extend its lifetime. The
        // marker lapses two minutes after it was first written, and the next call after that
        // creates a new one.
        if (Argument.isNotNull(obj) && (obj instanceof Long)) {
            //do nothing
            return;
        }
        // Stores the current epoch milliseconds with a time-to-live of 2 × 60 = 120 seconds.
        op.set(key, System.currentTimeMillis(), 2 * 60, TimeUnit.SECONDS);
    }

}
