/*
 * Adapts the generic attendance-device protocol to the remote face platform. Device registration
 * and deletion call DeviceApiService directly and report results as Response objects. A face photo
 * import binds the photo to the remote person through YuFanPersonBizService and then records it
 * locally. Employee, card, deletion and attendance-sync requests become command objects queued in
 * one produceCmd call per request for the given device key. Face sending reuses the employee
 * command path, which marks whether a stored photo exists.
 */
package com.drararix.pti.device.biz.core.rl.yufan.service;

import com.alibaba.druid.util.StringUtils;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.BaseAMService;
import com.drararix.pti.device.biz.core.rl.IAMProtocol;
import com.drararix.pti.device.biz.core.rl.cmd.yufan.YufanCardCmd;
import com.drararix.pti.device.biz.core.rl.cmd.yufan.YufanEmpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.yufan.YufanEmpDelBioPhotoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.yufan.YufanEmpDelCmd;
import com.drararix.pti.device.biz.core.rl.cmd.yufan.YufanSyncAttLogCmd;
import com.drararix.pti.device.biz.core.rl.common.BaseInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpGetFpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.biz.core.rl.yufan.data.YufanBioPhoto;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.pti.device.domain.response.HanvonGetCmdResponse;
import com.drararix.pti.device.platform.yufan.api.DeviceApiService;
import com.drararix.pti.device.platform.yufan.service.YufanPersonService;
import com.drararix.pti.device.wosdk.auth.authToken.SdkException;
import com.drararix.time.device.domain.dto.machine.ICDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class YuFanService extends BaseAMService implements IAMProtocol {
    private static final Logger log = LoggerFactory.getLogger(YuFanService.class);
    /**
     * Face records are always stored under BIO_PHOTO, whatever data type the caller passes to
     * importBioPhoto.
     */
    private BioDataType faceBioDataType = BioDataType.BIO_PHOTO;

    @Autowired
    private DeviceApiService deviceApiService;
    @Autowired
    private YuFanPersonBizService yuFanPersonBizService;
    @Autowired
    private YufanPersonService yufanPersonService;

    @Override
    public Response register(RegisterInfo registerInfo) {
        Long cid = registerInfo.getCid();
        String deviceKey = registerInfo.getDevNo();
        String deviceName = registerInfo.getDevName();
        // Registration needs an app configuration with a non-blank bid before any remote call is
        // made.
        DeviceAppDTO app = appService.findOne(cid, amType);
        if (app == null || Argument.isBlank(app.getBid())) {
            return Response.error("未获取到宇泛应用配置信息，请联系管理员配置");
        }
        try {
            // The company id is also sent as a string argument, for example cid 7 becomes "7".
            deviceApiService.addDevice(cid, deviceName, cid + "", deviceKey, 1);
        } catch (SdkException e) {
            //设备注册失败时，直接返回错误信息
            log.error("设备注册失败：{}", e.getMessage());
            // This one SDK code gets a dedicated device-offline message. Any other SDK failure
            // returns the exception message.
            if (StringUtils.equals(e.getCode(), "WO_EXP-104")) {
                return Response.error("宇泛响应：设备不在线");
            }
            return Response.error(e.getMessage());
        }
        return Response.success();
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        return deviceInfoExt;
    }

    /**
     * 删除设备
     *
     * @param cid
     * @param devNo
     */
    @Override
    public Response delete(Long cid, String devNo) {
        // Rejects a non-positive company id or a blank device number before calling the remote
        // API.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            log.error("hik_yunmou deleteFile 缺少参数cid: {} , devNo: {}", cid, devNo);
            return Response.error("缺少参数");
        }
        try {
            deviceApiService.deleteDevice(cid, devNo);
        } catch (SdkException e) {
            return Response.error(e.getMessage());
        }
        // On success the response data is true.
        return Response.success(true);
    }

    /**
     * 上传指纹或指静脉
     */
    @Override
    public Response importBioData(Long cid, String deviceKey, EmpInfo empInfo, BioDataType dataType,
                                  MultipartFile file, BioAction bioAction) {
        return null;
    }

    @Override
    public Response importBioData(Long cid, String deviceKey, EmpInfo empInfo, BioDataType bioDataType, List<IBioData> iBioDataList, BioAction bioAction) {
        return null;
    }


    /**
     * 上传人脸
     */
    @Override
    public Response importBioPhoto(Long cid, EmpInfo empInfo, BioDataType dataType, List<String> data, BioAction action, String deviceKey) {
        // Only the first entry of data is used, and any further photos are ignored.
        if (Argument.isNotPositive(cid) || Argument.isNull(empInfo) || Argument.isEmpty(data) || Argument.isNull(dataType)) {
            return Response.error("缺少参数");
        }
        Integer eid = empInfo.getEid();
        String photoUrl = data.get(0);
        YufanBioPhoto bioPhoto = new YufanBioPhoto(dataType, photoUrl);

        //上传图片
        yuFanPersonBizService.bindYufanPersonFace(cid, eid, empInfo.getEmpName(), photoUrl);
        //更新人脸信息
        bioService.saveOrUpdateEmpBio(cid, eid, amType, "", faceBioDataType, bioPhoto, data.get(0), action);
        return Response.success();

    }


    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType dataType, List<String> data, BioAction action, String deviceKey) {
        return null;
    }


    /**
     * 执行【新增】员工操作cmd
     * @param cid
     * @param deviceKey
     * @param addEmps
     * @param action
     */
    @Override
    public void createEmpCmd(Long cid, String deviceKey, List<EmpInfo> addEmps, CmdAction action) {
        // An empty employee list, a bad company id or a blank device key queues nothing.
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceKey) || Argument.isEmpty(addEmps)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();

        // Only positive employee ids go into the two bulk lookups below, which fetch cards and
        // remote guids for the whole batch at once instead of once per employee.
        List<Integer> eids = addEmps.stream().filter(i -> Argument.isPositive(i.getEid())).map(BaseInfo::getEid).collect(Collectors.toList());

        Map<Integer, List<ICDto>> empIcMap = machineService.getEmpIc(cid, eids);

        Map<Integer, String> personGuidMap = yufanPersonService.findByEids(cid, eids);

        addEmps.forEach(i -> {
            String empNo = i.getEmpNo();
            Integer eid = i.getEid();
            String empName = i.getEmpName();

            // Each employee in addEmps gets an employee command, including those whose id was
            // filtered out of the lookups.
            YufanEmpCmd empCmd = new YufanEmpCmd(eid, empNo, empName);
            // The guid is null for an employee never bound remotely. Their card commands carry
            // that same value.
            String personGuid = personGuidMap.get(eid);
            empCmd.setPersonGuid(personGuid);
            cmds.add(empCmd);

            //【业务】下发人脸
            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, amType, BioDataType.BIO_PHOTO);
            // Only a flag is set, and only when a stored BIO_PHOTO record exists. The photo itself
            // is not put into this command.
            if (Argument.isNotNull(empBioInfo)) {
                empCmd.setHasFace(true);
            }

            //【业务】下发卡号
            List<ICDto> empIc = empIcMap.get(eid);
            if (Argument.isNotEmpty(empIc)) {
                // One card command per card. For example, an employee with two cards yields three
                // commands: the employee command plus two card commands.
                for (ICDto icDto : empIc) {
                    YufanCardCmd cardCmd = new YufanCardCmd(eid, empName, icDto.getIcNo(), personGuid);
                    cmds.add(cardCmd);
                }
            }
        });
        // All employee and card commands for the batch are queued together in one call.
        actionService.produceCmd(cid, amType, deviceKey, cmds, action);
    }

    /**
     * 执行【删除】员工操作cmd
     * @param cid
     * @param deviceKey
     * @param delEmps
     * @param action
     */
    @Override
    public void delEmpCmd(Long cid, String deviceKey, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceKey) || Argument.isEmpty(delEmps)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        delEmps.forEach(i -> {
            // One deletion command per employee, keyed by id and number, with no check on either
            // value.
            AbstractCmd cmd = new YufanEmpDelCmd(i.getEid(), i.getEmpNo());
            cmds.add(cmd);
        });
        actionService.produceCmd(cid, amType, deviceKey, cmds, action);
    }

    @Override
    public void createAddAdminCmd(Long cid, String deviceKey, List<EmpInfo> addList, CmdAction action) {

    }

    @Override
    public void createDelAdminCmd(Long cid, String deviceKey, List<EmpInfo> delList, CmdAction action) {

    }

    @Override
    public void createAddUserCmd(Long cid, String deviceKey, List<DeviceUserInfo> deviceUserInfoList, CmdAction action) {

    }

    @Override
    public void createDelUserCmd(Long cid, String deviceKey, List<String> empList, CmdAction action) {

    }

    @Override
    public void createEmpFaceCmd(Long cid, String deviceKey, List<EmpFaceInfo> empFace, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceKey) || Argument.isEmpty(empFace)) {
            return;
        }
        // Each face entry is cast to EmpInfo and sent through the full employee path. Face
        // delivery therefore rides on the employee command's hasFace flag.
        List<EmpInfo> collect = empFace.stream().map(i -> (EmpInfo) i).collect(Collectors.toList());
        createEmpCmd(cid, deviceKey, collect, action);
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String deviceKey, EmpBioPhotoInfo bioPhotoInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceKey) || Argument.isNull(bioPhotoInfo)) {
            return;
        }
        // Wraps the single entry in a one-element list so it can reuse the employee path.
        createEmpCmd(cid, deviceKey, Collections.singletonList(bioPhotoInfo), action);
    }

    @Override
    public void createEmpFpCmd(Long cid, String deviceKey, List<EmpInfo> addEmps, CmdAction action) {
    }


    @Override
    public void createEmpCardCmd(Long cid, String deviceKey, List<EmpCardInfo> empCardInfo, CmdAction action) {

    }


    @Override
    public void createGetEmpBioPhotoCmd(Long cid, String deviceKey, List<EmpInfo> addList, CmdAction action) {

    }

    @Override
    public void createGetEmpFpCmd(Long cid, String deviceKey, List<EmpGetFpInfo> getEmpFpInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpFaceCmd(Long cid, String deviceKey, List<EmpInfo> empBidList, CmdAction action) {

    }

    @Override
    public PageList<HanvonGetCmdResponse> queryUnsendCmd(Long cid, String deviceKey, Integer pageSize) {
        return null;
    }

    @Override
    public void updateCmdStatus(Long cid, DeviceCmdRequest deviceCmdRequest) {

    }

    @Override
    public void consumeCmd(String deviceNo, String cmdAddress, DeviceCmdDO deviceCmdDO) {
        // Delegates to the base implementation, passing an empty string as the last argument.
        super.consumeCmd(deviceNo, cmdAddress, deviceCmdDO, "");
    }

    @Override
    public Response importAttendance(Long cid, String empNo, String name, LocalDateTime signTime, AMProtocolType amTypes, String deviceKey) {
        return null;
    }

    @Override
    public Response queryAttendanceRecord(Long cid, String startTime, String endTime, String deviceKey) {
        return null;
    }

    @Override
    public Response createAnyCmd(Long cid, String cmd, String deviceKey) {
        return null;
    }


    @Override
    public Response createSyncAttLogCmd(Long cid, String deviceKey, List<EmpInfo> empInfoList, LocalDateTime startDate, LocalDateTime endDate) {

        // Both dates are required. Employees are optional.
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceKey) || startDate == null || endDate == null) {
            return Response.error("参数异常");
        }
        // With no employees, one device-wide command covers the whole date range.
        if (Argument.isEmpty(empInfoList)) {
            AbstractCmd cmd = new YufanSyncAttLogCmd(startDate, endDate);
            actionService.produceCmd(cid, amType, deviceKey, new ArrayList<>(Arrays.asList(cmd)), CmdAction.SYNC_ATTLOG);
        } else {
            // Otherwise there is one command per employee over the same range. For example, three
            // employees produce three commands in one call.
            List<AbstractCmd> addCmds = new ArrayList<>();
            empInfoList.forEach(i -> {
                addCmds.add(new YufanSyncAttLogCmd(i.getEid(), i.getEmpNo(), startDate, endDate));
            });
            // Queued as SYNC_ATTLOG in both branches, independent of any caller-supplied action.
            actionService.produceCmd(cid, amType, deviceKey, addCmds, CmdAction.SYNC_ATTLOG);
        }

        return Response.success();
    }


    @Override
    public void createSyncDeviceTimeCmd(Long cid, String deviceKey, CmdAction cmdAction) {
    }

    @Override
    public void delBioData(Long cid, String deviceKey, EmpBioInfo empBioInfo, CmdAction delFace) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceKey) || empBioInfo == null) {
            return;
        }

        BioDataType bioDataType = empBioInfo.getBioDataType();
        List<AbstractCmd> cmds = new ArrayList<>();
        // Only BIO_PHOTO yields a deletion command. Any other type still calls produceCmd, with an
        // empty list.
        if (bioDataType == BioDataType.BIO_PHOTO) {
            AbstractCmd cmd = new YufanEmpDelBioPhotoCmd(empBioInfo.getEid());
            cmds.add(cmd);
        }
        actionService.produceCmd(cid, amType, deviceKey, cmds, delFace);
    }


    @Override
    public Response createGetDevCapacityCmd(Long cid, String deviceKey) {
        return null;
    }

    @Override
    protected void createFaceCmd(IAMProtocol protocol, Long cid, EmpInfo empInfo, AMProtocolType amType, IBioData formatToFaceCmdJson) {
        // Delegates unchanged to the base implementation.
        super.createFaceCmd(protocol, cid, empInfo, amType, formatToFaceCmdJson);
    }

}
