/*
 * Bridges the platform's device actions to Dahua devices by turning registration, logout and
 * employee, user, face, card and attendance-log requests into Dahua command objects or messages.
 * Registration is a Redis handshake: login data is written under one key and the method polls a
 * second signal key for a Response written elsewhere. Logout goes out as an MQ message, while
 * every other write builds an ordered list of commands and hands it to the inherited actionService
 * in one produceCmd call per request. Admin permissions and IC card numbers come from
 * MachineService, and stored bio photos from the inherited bioService.
 */
package com.drararix.pti.device.biz.core.rl.dahua.service;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.core.rl.common.BaseInfo;
import com.drararix.pti.device.biz.core.rl.common.CardData;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaBioPhotoCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaEmpCardCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaEmpCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaEmpDelCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaSyncAttLogCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaUserBioPhotoCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaUserCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaUserDelCmd;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.RoleEnum;
import com.drararix.pti.device.common.utils.ThreadUtil;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.dto.custom.DahuaDeviceInfoDTO;
import com.drararix.pti.device.domain.dto.producer.DahuaUpdateProduceData;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.time.device.domain.dto.machine.ICDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

/**
 * Relies on the inherited deviceService, bioService, actionService and amType, so it only works as
 * a Spring bean whose superclass fields have been set up.
 */
@Service("daHuaSdkService")
public class DaHuaSdkService extends DaHuaAbstractAMService {

    private static final Logger log = LoggerFactory.getLogger(DaHuaSdkService.class);

    /**
     * Raw-typed template used for both the login-data key and the update-signal key of each
     * device.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Supplies per-employee IC cards and the admin eids of a device.
     */
    @Autowired
    private MachineService machineService;

    @Override
    public Response register(RegisterInfo registerInfo) {

        String devNo = registerInfo.getDevNo();
        String deviceInfoExt = registerInfo.getDeviceInfoExt();
        DahuaDeviceInfoDTO dahuaDeviceInfo = JSONObject.parseObject(deviceInfoExt, DahuaDeviceInfoDTO.class);
        if (Argument.isNull(dahuaDeviceInfo) || Argument.isBlank(dahuaDeviceInfo.getUserName()) || Argument.isBlank(dahuaDeviceInfo.getPwd())) {
            return Response.error("缺少设备信息");
        }

        String key = RedisKey.genKey4DahuaUpdateSignal(devNo);
        ValueOperations opsForValue = redisTemplate.opsForValue();
        // A Response already stored under the signal key is returned at once, and the key is not
        // deleted on this path.
        Object updateObj = opsForValue.get(key);
        if (updateObj != null && updateObj instanceof Response) {
            return (Response) updateObj;
        }

        String loginKey = RedisKey.genKey4DahuaLoginData(devNo);
        DahuaUpdateProduceData data = DahuaUpdateProduceData.builder().cid(registerInfo.getCid()).type("LOGIN").devNo(devNo).userName(dahuaDeviceInfo.getUserName()).pwd(dahuaDeviceInfo.getPwd()).build();
        // The login data expires after five minutes on its own if the cleanup at the end is never
        // reached. This method never writes the signal key, so the loop below only ends early once
        // something else writes it.
        opsForValue.set(loginKey, GsonUtil.toJson(data), 5, TimeUnit.MINUTES);
        ThreadUtil.sleep(1);
        // The loop has sixteen polls (i runs from 0 to 15). With the first sleep, that is at most
        // seventeen ThreadUtil.sleep(1) calls before giving up.
        for (int i = 0; i <= 15; i++) {
            updateObj = opsForValue.get(key);
            if (updateObj != null) {
                break;
            }
            ThreadUtil.sleep(1);
        }

        // A missing value and a value that is not a Response both end as the same offline error.
        // Only a stored Response is passed through unchanged.
        Response resp = updateObj == null
                ? Response.error("设备不在线或信息异常，请稍后重试") :
                updateObj instanceof Response ? (Response) updateObj
                        : Response.error("设备不在线或信息异常,请稍后重试");
        // The signal is cleared only on success, so a stored failure Response stays and is
        // returned at once by the next register call for this device. The login key is removed in
        // every case that gets this far.
        if (resp.isSuccess()) {
            redisTemplate.delete(key);
        }
        redisTemplate.delete(loginKey);
        return resp;
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        DeviceDO deviceDO = deviceService.findByBid(cid, deviceBid);
        // An unknown device or unparsable input gets the input string back unchanged, with no
        // merge.
        if (deviceDO == null) {
            return deviceInfoExt;
        }

        //未传用户名或密码时沿用已存储的值
        DahuaDeviceInfoDTO dto = JSONObject.parseObject(deviceInfoExt, DahuaDeviceInfoDTO.class);
        if (dto == null) {
            return deviceInfoExt;
        }

        DahuaDeviceInfoDTO dbDto = JSONObject.parseObject(deviceDO.getDeviceInfoExt(), DahuaDeviceInfoDTO.class);
        if (dbDto == null) {
            // Without a usable stored record the parsed input is re-serialized, so blank
            // credentials stay blank.
            return JSONObject.toJSONString(dto);
        }
        if (Argument.isBlank(dto.getUserName())) {
            dto.setUserName(dbDto.getUserName());
        }
        if (Argument.isBlank(dto.getPwd())) {
            dto.setPwd(dbDto.getPwd());
        }
        return JSONObject.toJSONString(dto);
    }

    @Override
    public Response delete(Long cid, String devNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            return Response.error("参数异常");
        }
        DahuaUpdateProduceData data = DahuaUpdateProduceData.builder().cid(cid).type("LOGOUT").devNo(devNo).build();
        MQProducerUtil.sendMessage("HR_DATA_TOPIC", "PTI_DEVICE_DAHUA_UPDATE_EVENT", data);
        log.info("MQ_LOGOUT_CONSUME_DAHUA_UPDATE_TAG 发送成功");
        return Response.success();
    }

    /**
     * 生成创建员工cmd
     *
     * @param cid
     * @param devNo
     * @param addEmps
     * @param action
     */
    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)) {
            return;
        }
        //ic卡数据
        Map<Integer, List<ICDto>> empIcMapTemp = machineService.getEmpIc(cid, addEmps.stream().map(BaseInfo::getEid).collect(Collectors.toList()));
        // MapUtils.isEmpty is true for null, so a null result becomes an empty map and the later
        // get(eid) calls cannot hit a null map.
        if (MapUtils.isEmpty(empIcMapTemp)) {
            empIcMapTemp = Collections.EMPTY_MAP;
        }
        // The lambda below needs an effectively final reference, which the reassigned empIcMapTemp
        // is not.
        Map<Integer, List<ICDto>> empIcMap = empIcMapTemp;

        List<AbstractCmd> cmds = new ArrayList<>();
        // For each employee, commands are added in the order employee, then bio photo if one is
        // stored, then one card command per IC card. All of them go to the device in a single
        // produceCmd call.
        addEmps.forEach(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            String empName = item.getEmpName();
            List<String> perms = item.getPerms();

            //创建员工
            DahuaEmpCmd dahuaEmpCmd = new DahuaEmpCmd(eid, empNo, empName);
            dahuaEmpCmd.setPerms(perms);
            cmds.add(dahuaEmpCmd);

            //创建生物照片
            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, amType, BioDataType.BIO_PHOTO);
            // The photo is optional, and an employee without a stored BIO_PHOTO record is created
            // without a face.
            if (Argument.isNotNull(empBioInfo)) {
                String data = empBioInfo.getData();
                DahuaBioPhotoCmd bioPhotoCmd = new DahuaBioPhotoCmd(eid, empNo, data);
                bioPhotoCmd.setEmpName(empName);
                bioPhotoCmd.setPerms(item.getPerms());
                cmds.add(bioPhotoCmd);
            }

            //创建卡号
            List<ICDto> empIc = empIcMap.get(eid);
            if (Argument.isNotEmpty(empIc)) {
                empIc.forEach(icDto -> {
                    DahuaEmpCardCmd cardCmd = new DahuaEmpCardCmd(eid, empNo, icDto.getIcNo());
                    cmds.add(cardCmd);
                });
            }
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    /**
     * 生成删除员工的cmd
     *
     * @param cid
     * @param devNo
     * @param delEmps
     * @param action
     */
    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(delEmps)) {
            return;
        }

        // One delete command per employee, keyed by eid and empNo, with no lookup of cards or
        // photos.
        List<DahuaEmpDelCmd> empDelCmdList = delEmps.stream().map(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();

            return new DahuaEmpDelCmd(eid, empNo);

        }).collect(Collectors.toList());

        // The raw cast drops the DahuaEmpDelCmd element type so the list can be passed where the
        // other methods pass List<AbstractCmd>.
        actionService.produceCmd(cid, amType, devNo, (List) empDelCmdList, action);
    }


    /**
     * 添加用户
     *
     * @param cid
     * @param devNo
     * @param addUserInfo
     * @param action
     */
    @Override
    public void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> addUserInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addUserInfo)) {
            return;
        }

        List<AbstractCmd> cmds = new ArrayList<>();

        // Users are keyed by userNo only, with no eid. Each user command is followed by a photo
        // command when a picture URL is given.
        addUserInfo.forEach((userInfo) -> {

            cmds.add(new DahuaUserCmd(userInfo.getUserNo(), userInfo.getUserName()));
            //创建人脸照片
            String picUrl = userInfo.getPicUrl();
            if (Argument.isNotBlank(picUrl)) {
                DahuaUserBioPhotoCmd bioPhotoCmd = new DahuaUserBioPhotoCmd(userInfo.getUserNo(), picUrl);
                bioPhotoCmd.setEmpName(userInfo.getUserName());
                cmds.add(bioPhotoCmd);
            }
        });

        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }


    /**
     * 删除用户
     *
     * @param cid
     * @param devNo
     * @param userNos
     * @param action
     */
    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> userNos, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(userNos)) {
            return;
        }

        // Even though the stream is parallel, Collectors.toList keeps encounter order, so the
        // commands follow the order of userNos.
        List<AbstractCmd> cmds = userNos.stream().parallel().map((userNo) -> new DahuaUserDelCmd(userNo)).collect(Collectors.toList());

        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    /**
     * 生成下载人脸模板的cmd
     *
     * @param cid
     * @param devNo
     * @param empFaceInfoList
     * @param action
     */
    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
        // The admin list is fetched once per call and only for types that support admins.
        // Otherwise it stays null and the isNotEmpty check below skips the admin branch.
        List<Integer> adminEids = null;
        if (amType.isSupportAdmin()) {
            adminEids = machineService.getAdmins(amType.getValue(), devNo);
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        List<Integer> finalAdminEids = adminEids;
        empFaceInfoList.forEach(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();

            //员工基本信息
            DahuaEmpCmd empCmd = new DahuaEmpCmd(eid, empNo, item.getEmpName());
            //人脸照片
            List<IBioData> bioData = item.getBioData();
            // Each item must carry at least one bio data entry, and only the first one is sent as
            // the face photo.
            String data = bioData.get(0).getData();
            DahuaBioPhotoCmd bioPhotoCmd = new DahuaBioPhotoCmd(eid, empNo, data);
            bioPhotoCmd.setEmpName(item.getEmpName());
            //判断是否是超级管理员
            if (Argument.isNotEmpty(finalAdminEids) && finalAdminEids.contains(eid)) {
                List<String> perms = Collections.singletonList(RoleEnum.ADMIN.name());
                empCmd.setPerms(perms);
                bioPhotoCmd.setPerms(perms);
            }

            // The employee command goes first, so the photo command follows the employee record it
            // belongs to.
            cmds.add(empCmd);
            cmds.add(bioPhotoCmd);
        });

        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
        Integer eid = empBioPhotoInfo.getEid();
        String empNo = empBioPhotoInfo.getEmpNo();

        //员工基本信息
        DahuaEmpCmd empCmd = new DahuaEmpCmd(eid, empNo, empBioPhotoInfo.getEmpName());
        //人脸照片 以url方式给出
        List<String> bioPhotoUri = empBioPhotoInfo.getBioPhotoUri();
        String data = bioPhotoUri.get(0);
        DahuaBioPhotoCmd bioPhotoCmd = new DahuaBioPhotoCmd(eid, empNo, data);
        bioPhotoCmd.setEmpName(empBioPhotoInfo.getEmpName());

        List<Integer> adminEids = null;
        if (amType.isSupportAdmin()) {
            adminEids = machineService.getAdmins(amType.getValue(), devNo);
        }

        List<AbstractCmd> cmds = new ArrayList<>();
        //判断是否是超级管理员
        if (Argument.isNotEmpty(adminEids) && adminEids.contains(eid)) {
            List<String> perms = Collections.singletonList(RoleEnum.ADMIN.name());
            empCmd.setPerms(perms);
            bioPhotoCmd.setPerms(perms);
        }

        cmds.add(empCmd);
        cmds.add(bioPhotoCmd);

        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    /**
     * 创建卡号cmd
     *
     * @param cid
     * @param devNo
     * @param empCardInfoList
     * @param action
     */
    @Override
    public void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empCardInfoList)) {
            return;
        }
        List<Integer> adminEids = null;
        if (amType.isSupportAdmin()) {
            adminEids = machineService.getAdmins(amType.getValue(), devNo);
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        List<Integer> finalAdminEids = adminEids;
        // Each employee contributes one employee command (with ADMIN perms if an admin) followed
        // by one card command per card.
        empCardInfoList.forEach(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();

            //员工基本信息
            DahuaEmpCmd empCmd = new DahuaEmpCmd(eid, empNo, item.getEmpName());
            //判断是否是超级管理员
            if (Argument.isNotEmpty(finalAdminEids) && finalAdminEids.contains(eid)) {
                List<String> perms = Collections.singletonList(RoleEnum.ADMIN.name());
                empCmd.setPerms(perms);
            }
            cmds.add(empCmd);

            //卡信息
            List<CardData> cardNoList = item.getCardNoList();
            // cardNoList must be non-null for this loop. Card commands carry no perms, even for
            // admins.
            for (CardData cardData : cardNoList) {
                String cardNo = cardData.getCardNo();
                DahuaEmpCardCmd cmd = new DahuaEmpCardCmd(eid, empNo, cardNo);

                cmds.add(cmd);
            }
        });

        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }


    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        // Start and end must both be set. Equal times pass because only start after end is
        // rejected.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(startTime) || Argument.isNull(endTime) || startTime.isAfter(endTime)) {
            return Response.error("缺少参数");
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        if (Argument.isNotEmpty(empInfoList)) {
            empInfoList.forEach((i) -> {
                DahuaSyncAttLogCmd itemCmd = new DahuaSyncAttLogCmd(i.getEid(), startTime, endTime);
                itemCmd.setEmpNo(i.getEmpNo());
                cmds.add(itemCmd);
            });
        } else {
            // With no employees given, a single command with eid 0 is queued instead of one per
            // employee.
            cmds.add(new DahuaSyncAttLogCmd(0, startTime, endTime));
        }
        // The action is fixed to SYNC_ATTLOG no matter who calls. Success means the commands were
        // queued, not that any logs came back.
        actionService.produceCmd(cid, amType, devNo, cmds, CmdAction.SYNC_ATTLOG);
        return Response.success();
    }

}
