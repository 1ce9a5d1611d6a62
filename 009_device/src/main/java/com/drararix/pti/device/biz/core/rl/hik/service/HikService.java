/*
 * Serves Hikvision devices. Most calls are routed to one of two protocol-specific services, chosen
 * from the device's AmTag, while user commands, photo import and bio photo commands are handled
 * here. initAmTagService passes this service's amType to both delegates and fills the tag map, and
 * dispatch depends on it having run first. Device-based calls look the device up by number, map
 * its stored tag through AmTag.getAmTag and forward to the matched delegate. Unknown devices or
 * tags fail with a BizException. register takes the tag from the request instead of from a stored
 * device. Command consumption goes to the base class, with a short pause after each YunMou
 * command.
 */
package com.drararix.pti.device.biz.core.rl.hik.service;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.BaseAMService;
import com.drararix.pti.device.biz.core.rl.IAMProtocol;
import com.drararix.pti.device.biz.core.rl.IAmTagAdapter;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikAbstractCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikBioPhotoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikEmpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikUserCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikUserDelCmd;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpGetFpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.biz.core.rl.hik.data.HikBioPhoto;
import com.drararix.pti.device.common.utils.ThreadUtil;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.pti.device.domain.response.HanvonGetCmdResponse;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 海康设备服务，按协议标识分发到具体实现
 * </p>
 *
 */
@Service("hikService")
public class HikService extends BaseAMService implements IAMProtocol, IAmTagAdapter {
    private static final Logger log = LoggerFactory.getLogger(HikService.class);

    /**
     * Record kind under which importBioPhoto stores the photo, whatever bioType the caller passed.
     */
    private BioDataType faceBioDataType = BioDataType.BIO_PHOTO; ///人脸

    @Autowired
    private HikIscService iscService;

    @Autowired
    private HikYunMouService yunMouService;

    /**
     * Tag-to-delegate table, empty until initAmTagService runs. A tag with no entry yields null
     * from get, and every caller turns that into an error.
     */
    private EnumMap<AmTag, HikAbstractAMService> amTagMap = new EnumMap<>(AmTag.class);

    @Override
    public void initAmTagService() {
        // Delegates receive this service's amType before they are registered, so they use the same
        // protocol type when queuing commands and looking up records.
        yunMouService.initAmType(this.amType);
        iscService.initAmType(this.amType);

        amTagMap.put(AmTag.YUN_MOIU, yunMouService);
        amTagMap.put(AmTag.ISC, iscService);
    }

    /**
     * Resolves the delegate for a stored device. An unknown device number and a tag without a
     * registered delegate both throw BizException, so forwarding methods never call a null
     * service.
     */
    private HikAbstractAMService getService(String devNo) {
        DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
        if (deviceDO == null) {
            throw new BizException("未知设备");
        }
        HikAbstractAMService hikAbstractAMService = amTagMap.get(AmTag.getAmTag(this.amType, deviceDO.getAmTag()));
        if (hikAbstractAMService == null) {
            throw new BizException("未知协议标识");
        }
        return hikAbstractAMService;
    }

    @Override
    public Response register(@Validated RegisterInfo registerInfo) {
        String amTag = registerInfo.getAmTag();
        if (Argument.isBlank(amTag)) {
            return Response.error("未知协议");
        }
        // The raw tag string is mapped together with amType. Here a tag missing from the table
        // returns an error response instead of throwing.
        HikAbstractAMService hikAbstractAMService = amTagMap.get(AmTag.getAmTag(this.amType, amTag));
        if (hikAbstractAMService == null) {
            return Response.error("未知协议标识");
        }

        return hikAbstractAMService.register(registerInfo);
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        DeviceDO deviceDO = deviceService.findByBid(cid, deviceBid);
        // An unknown device bid returns the extended data unchanged, whereas a stored tag with no
        // delegate throws. The delegate receives cid, bid and data, but not devName.
        if (deviceDO == null) {
            return deviceInfoExt;
        }
        String amTag = deviceDO.getAmTag();
        HikAbstractAMService hikAbstractAMService = amTagMap.get(AmTag.getAmTag(this.amType, amTag));
        if (hikAbstractAMService == null) {
            throw new BizException("未知协议标识");
        }

        return hikAbstractAMService.handleUpdateExtData(cid, deviceBid, deviceInfoExt);
    }

    @Override
    public Response delete(Long cid, String devNo) {
        // Resolves the delegate by device number first, so deleting an unknown device throws
        // instead of returning an error response.
        return getService(devNo).delete(cid, devNo);
    }

    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        // The checks run here before getService, so an incomplete request returns quietly without
        // the device lookup and its possible exception.
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isEmpty(addEmps)) {
            return;
        }
        getService(devNo).createEmpCmd(cid, devNo, addEmps, action);
    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isEmpty(delEmps)) {
            return;
        }
        getService(devNo).delEmpCmd(cid, devNo, delEmps, action);
    }

    @Override
    public void createAddAdminCmd(Long cid, String devNo, List<EmpInfo> addList, CmdAction action) {

    }

    @Override
    public void createDelAdminCmd(Long cid, String devNo, List<EmpInfo> delList, CmdAction action) {

    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, MultipartFile multipartFile, BioAction action) {
        return getService(devNo).importBioData(cid, devNo, empInfo, bioType, multipartFile, action);
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, List<IBioData> bioData, BioAction action) {
        return getService(devNo).importBioData(cid, devNo, empInfo, bioType, bioData, action);
    }

    @Override
    public Response importBioPhoto(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        // Stores the photo for the employee without queuing any device command. devNo is not used,
        // and only the first photo is taken.
        if (Argument.isNotPositive(cid)
                || Argument.isNull(empInfo)
                || Argument.isEmpty(faceData)
                || Argument.isNull(bioType)) {
            return Response.error("缺少参数");
        }

        Integer eid = empInfo.getEid();
        String data = faceData.get(0);
        // The first photo is compressed via zipPic into HikBioPhoto, and the uncompressed string
        // is passed alongside it to saveOrUpdateEmpBio under faceBioDataType.
        HikBioPhoto bioPhoto = new HikBioPhoto(bioType, zipPic(data));
        bioService.saveOrUpdateEmpBio(cid, eid, amType, "", faceBioDataType, bioPhoto, faceData.get(0), action);

        return Response.success();
    }

    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        return getService(devNo).importFace(cid, empInfo, bioType, faceData, action, devNo);
    }

    @Override
    public void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> addUserInfo, CmdAction action) {
        // No argument check is made here, so an empty list still calls produceCmd with an empty
        // command list.
        List<HikAbstractCmd> cmds = new ArrayList<>();
        addUserInfo.forEach(userInfo -> {
            String userNo = userInfo.getUserNo();
            String empName = userInfo.getUserName();
            String picUrl = userInfo.getPicUrl();
            // 员工
            HikUserCmd empCmd = new HikUserCmd(userNo, empName, picUrl);
            // Each user becomes one command built from user number, name and picture URL. It is
            // queued directly by this service, whatever tag the device has.
            cmds.add(empCmd);
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> devEmpNos, CmdAction action) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isEmpty(devEmpNos)) {
            return;
        }
        List<HikAbstractCmd> cmds = new ArrayList<>();
        devEmpNos.forEach(devEmpNo -> {
            // Deletion is keyed only by the device-side employee number, with one command per
            // number.
            HikUserDelCmd delCmd = new HikUserDelCmd(devEmpNo);
            cmds.add(delCmd);
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
        getService(devNo).createEmpFaceCmd(cid, devNo, empFaceInfoList, action);
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isNull(empBioPhotoInfo)) {
            return;
        }
        List<HikAbstractCmd> cmds = new ArrayList<>();
        String empNo = empBioPhotoInfo.getEmpNo();
        Integer eid = empBioPhotoInfo.getEid();
        String empName = empBioPhotoInfo.getEmpName();
        List<String> photoUri = empBioPhotoInfo.getBioPhotoUri();

        // 员工
        HikEmpCmd empCmd = new HikEmpCmd(eid, empNo, empName);
        // The employee command is listed before the photo command, so the person entry comes first
        // in the batch. The photo is the first URI in the request, so that list must not be empty.
        cmds.add(empCmd);
        // 用户图片
        HikBioPhotoCmd bioPhotoCmd = new HikBioPhotoCmd(eid, empNo, photoUri.get(0));
        bioPhotoCmd.setEmpName(empName);
        cmds.add(bioPhotoCmd);

        actionService.produceCmd(cid, amType, devNo, cmds, action);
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
        getService(devNo).createEmpCardCmd(cid, devNo, empCardInfoList, action);
    }

    @Override
    public void createGetEmpBioPhotoCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpFpCmd(Long cid, String devNo, List<EmpGetFpInfo> empFpInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpFaceCmd(Long cid, String devNo, List<EmpInfo> empInFoList, CmdAction action) {

    }

    @Override
    public PageList<HanvonGetCmdResponse> queryUnsendCmd(Long cid, String devNo, Integer pageSize) {
        return null;
    }

    @Override
    public void updateCmdStatus(Long cid, DeviceCmdRequest deviceCmdRequest) {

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
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        return getService(devNo).createSyncAttLogCmd(cid, devNo, empInfoList, startTime, endTime);
    }

    @Override
    public void createSyncDeviceTimeCmd(Long cid, String devNo, CmdAction action) {

    }

    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        // Biometric data is removed by deleting the employee and then adding it again, so this
        // order matters. With the ISC delegate, the re-add attaches a photo only if a stored
        // BIO_PHOTO record still exists.
        delEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), action);
        createEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), action);
    }

    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        return null;
    }

    @Override
    public void consumeCmd(String devNo, String amTag, DeviceCmdDO deviceCmd) {
        // A null command returns before the base class or the pause is reached.
        if (Argument.isNull(deviceCmd)) {
            return;
        }
        try {
            super.consumeCmd(devNo, amTag, deviceCmd, "");
        } finally {
            // The pause sits in finally, so a YunMou device is throttled after each command even
            // when consumption throws. The check combines this service's amType with the tag
            // passed in.
            if (AmTag.isHikYunMou(amType, amTag)) {
                // 云眸设备每条指令消费后稍作停顿
                ThreadUtil.sleep(1);
            }
        }
    }
}
