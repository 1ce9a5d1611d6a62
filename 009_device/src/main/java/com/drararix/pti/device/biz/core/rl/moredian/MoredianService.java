/*
 * Implements IAMProtocol for this protocol type by routing device work to a
 * MoreDianAbstractAMService chosen by tag. amTagMap holds the one entry, MORE_DIAN_OP mapped to
 * opService, which initAmTagService fills; that call also passes this.amType to opService, so it
 * must run before any dispatch. Registration resolves the tag from the request, while delete and
 * the employee commands resolve it from the stored device found by devNo. Bio-data storage and
 * attendance-sync commands are handled here directly through bioService and actionService, with no
 * per-tag service involved. An unknown device or tag yields an error Response or a BizException,
 * depending on the method.
 */
package com.drararix.pti.device.biz.core.rl.moredian;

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
import com.drararix.pti.device.common.cmd.common.SyncAttLogCmd;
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
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.multipart.MultipartFile;

@Service
public class MoredianService extends BaseAMService implements IAmTagAdapter, IAMProtocol {

    private static final Logger log = LoggerFactory.getLogger(MoredianService.class);

    /**
     * importBioPhoto stores faces under this type whatever bioType the caller passes. BIO_PHOTO is
     * also the type MoreDianOpService.createEmpCmd reads, which is how an imported photo ends up
     * in a BioPhotoCmd.
     */
    private BioDataType faceBioDataType = BioDataType.BIO_PHOTO;

    @Autowired
    private MoreDianOpService opService;

    /**
     * Remains empty until initAmTagService runs, so until then every lookup misses and dispatch
     * fails with the unknown-tag error.
     */
    private EnumMap<AmTag, MoreDianAbstractAMService> amTagMap = new EnumMap<>(AmTag.class);

    /**
     * this.amType is inherited from BaseAMService, so opService receives whatever value it holds
     * when this runs.
     */
    @Override
    public void initAmTagService() {
        // 初始化 协议版本id
        opService.initAmType(this.amType);
        // 根据 标识 存储对应的Bean到map集合, 在使用时 直接调用,如果需要判断多种版本 如getService 方法那样进行逻辑处理
        amTagMap.put(AmTag.MORE_DIAN_OP, opService);
    }

    /**
     * The device is looked up by amType and devNo, and its stored amTag is mapped through
     * AmTag.getAmTag. An unknown device throws BizException with a message ending in ":" plus
     * devNo, and a tag with no entry also throws. Callers therefore get exceptions here, not error
     * Responses.
     */
    private MoreDianAbstractAMService getService(String devNo) {
        DeviceDO deviceDO = deviceService.findByDevNo(this.amType, devNo);
        if (deviceDO == null) {
            throw new BizException(new StringJoiner(":").add("未知设备").add(devNo).toString());
        }
        MoreDianAbstractAMService abstractAMService = amTagMap.get(AmTag.getAmTag(this.amType, deviceDO.getAmTag()));
        if (abstractAMService == null) {
            throw new BizException("未知协议标识");
        }
        return abstractAMService;
    }

    /**
     * The tag comes from the request rather than from a stored device, and failures are returned
     * as error Responses instead of being thrown as in getService.
     */
    @Override
    public Response register(@Validated RegisterInfo registerInfo) {
        String amTag = registerInfo.getAmTag();
        if (Argument.isBlank(amTag)) {
            return Response.error("未知协议");
        }
        MoreDianAbstractAMService abstractAMService = amTagMap.get(AmTag.getAmTag(this.amType, amTag));
        if (abstractAMService == null) {
            return Response.error("未知协议标识");
        }
        return abstractAMService.register(registerInfo);
    }

    /**
     * An unknown device bid returns deviceInfoExt unchanged, while a known device whose tag has no
     * service throws BizException. devName is not passed on.
     */
    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        DeviceDO deviceDO = deviceService.findByBid(cid, deviceBid);
        if (deviceDO == null) {
            return deviceInfoExt;
        }
        String amTag = deviceDO.getAmTag();
        MoreDianAbstractAMService abstractAMService = amTagMap.get(AmTag.getAmTag(this.amType, amTag));
        if (abstractAMService == null) {
            throw new BizException("未知协议标识");
        }
        return abstractAMService.handleUpdateExtData(cid, deviceBid, deviceInfoExt);
    }

    @Override
    public Response delete(Long cid, String devNo) {
        // No parameter check happens before getService, so an unknown devNo throws before
        // opService.delete can check cid and devNo.
        return getService(devNo).delete(cid, devNo);
    }

    /**
     * The guard repeats the one in opService so that empty input skips the device lookup in
     * getService and its exceptions.
     */
    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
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
        return Response.error("不支持的方法");
    }

    /**
     * Each item is saved separately, in list order, with its own getData() as the payload; success
     * is returned once the loop completes.
     */
    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, List<IBioData> bioData, BioAction action) {
        bioData.forEach(item -> {
            bioService.saveOrUpdateEmpBioWithBioNo(cid, empInfo.getEid(), this.amType, devNo, bioType, item, item.getData(), action);
        });
        return Response.success();
    }

    /**
     * Only the first entry of faceData is stored. For example, ["p1","p2"] saves "p1".
     * CommonBioData is built with the caller's bioType, but the record is saved under
     * faceBioDataType. devNo is not checked and is passed through as given.
     */
    @Override
    public Response importBioPhoto(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        if (Argument.isNotPositive(cid)
                || Argument.isNull(empInfo)
                || Argument.isEmpty(faceData)
                || Argument.isNull(bioType)) {
            return Response.error("缺少参数");
        }

        Integer eid = empInfo.getEid();
        String data = faceData.get(0);
        CommonBioData bioData = new CommonBioData(this.amType, bioType, data);
        bioService.saveOrUpdateEmpBioWithBioNo(cid, eid, this.amType, devNo, faceBioDataType, bioData, bioData.getData(), action);

        return Response.success();
    }

    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        return Response.error("不支持的方法");
    }

    @Override
    public void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> addUserInfo, CmdAction action) {

    }

    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> devEmpNos, CmdAction action) {

    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
    }

    /**
     * Routes through this.createEmpCmd, so the device's tag chooses the implementation; the op
     * variant then looks up the stored photo by eid.
     */
    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isNull(empBioPhotoInfo)) {
            return;
        }
        this.createEmpCmd(cid, devNo, Collections.singletonList(empBioPhotoInfo), action);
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

    /**
     * startTime equal to endTime passes, since only isAfter is rejected. Each listed employee gets
     * its own SyncAttLogCmd carrying empNo, so 3 employees give 3 commands. A null or empty list
     * gives a single command with eid 0. The batch goes straight to actionService under
     * SYNC_ATTLOG, with no getService lookup, so the device's existence is not checked here.
     */
    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(devNo)
                || Argument.isNull(startTime)
                || Argument.isNull(endTime)
                || startTime.isAfter(endTime)) {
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
            cmds.add(new SyncAttLogCmd(0, startTime, endTime));
        }

        actionService.produceCmd(cid, this.amType, devNo, cmds, CmdAction.SYNC_ATTLOG);

        return Response.success();
    }

    @Override
    public void createSyncDeviceTimeCmd(Long cid, String devNo, CmdAction action) {

    }

    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        log.error("魔点不支持人脸删除 ");
    }

    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        return null;
    }

    /**
     * A null command is ignored; any other command goes to BaseAMService's four-argument
     * consumeCmd, with an empty string as the last argument.
     */
    @Override
    public void consumeCmd(String devNo, String amTag, DeviceCmdDO deviceCmd) {
        if (Argument.isNull(deviceCmd)) {
            return;
        }
        super.consumeCmd(devNo, amTag, deviceCmd, "");
    }

}
