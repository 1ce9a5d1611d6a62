/*
 * Links devices of this access type to the platform through a Redis connection flag, and turns
 * employee changes into queued commands. setConnectCache writes the flag and register only checks
 * that it exists. The create and delete methods turn employee lists into generic add or delete
 * commands, which actionService.produceCmd queues. When a device polls, getNextCmd takes the next
 * queued record and rebuilds its JSON params as an HS command. It then tags that command with the
 * record's bid and marks the record sent, or records an error status if any step throws.
 */
package com.drararix.pti.device.biz.core.rl.yitong.service;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.CommonBizService;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cmd.common.EmpAddAuthCmd;
import com.drararix.pti.device.common.cmd.common.EmpAddCmd;
import com.drararix.pti.device.common.cmd.common.EmpDelCmd;
import com.drararix.pti.device.common.cmd.common.SyncAttLogCmd;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.platform.hs.cmd.HSAbstractCmd;
import com.drararix.pti.device.platform.hs.cmd.HSDeleteUserCmd;
import com.drararix.pti.device.platform.hs.cmd.HSGetLogDataCmd;
import com.drararix.pti.device.platform.hs.cmd.HSSetCurrentTimeCmd;
import com.drararix.pti.device.platform.hs.cmd.HSSetUserInfoCmd;
import com.drararix.pti.device.platform.hs.cmd.HSSetUserPrivilegeCmd;
import com.drararix.pti.device.platform.hs.cons.HSAMCons;
import com.drararix.pti.device.platform.hs.cons.UserPrivilege;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("yiTongService")
public class YiTongService extends CommonBizService implements HSAMCons {
    private static final Logger log = LoggerFactory.getLogger(YiTongService.class);

    /**
     * Raw template; in this class it only reads and writes the per-device connection flag, keyed
     * by amType value and devNo.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    public Response register(RegisterInfo registerInfo) {
        String devNo = registerInfo.getDevNo();

        //设备在线 直接注册
        String key = RedisKey.genKey4DeviceConnect(amType.getValue(), devNo);
        // Only the key's presence matters, not its value. In this class only setConnectCache
        // writes it, with a five-minute expiry, so registration succeeds only while that flag is
        // alive.
        Object obj = redisTemplate.opsForValue().get(key);

        if (obj == null) {
            return Response.error("设备不在线，未与星河平台建立连接");
        }

        return Response.success();
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        return "";
    }

    @Override
    public Response delete(Long cid, String devNo) {
        // Only the arguments are checked; no delete command is queued for the device.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            return Response.error("参数异常");
        }
        return Response.success();
    }

    /*************
     * 长连接相关 *
     *************/

    public void setConnectCache(String devNo) {
        String key = RedisKey.genKey4DeviceConnect(amType.getValue(), devNo);
        ValueOperations ops = redisTemplate.opsForValue();

        // An existing flag makes the method return early, so its expiry is not pushed back. For
        // example, a flag set at 10:00 and hit again at 10:04 still expires at 10:05, and the next
        // call after that writes it anew.
        Object obj = ops.get(key);
        if (obj != null) {
            return;
        }
        //设置5分钟缓存
        ops.set(key, true, 5, TimeUnit.MINUTES);
    }

    /*************
     * 分配相关 *
     *************/
    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, MultipartFile multipartFile, BioAction action) {
        // These overrides add nothing and defer straight to CommonBizService.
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
        // Bad input does nothing and raises no error: a cid of zero or less, a blank devNo or an
        // empty list.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        addEmps.forEach(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            String empName = item.getEmpName();
            List<String> perms = item.getPerms();
            // Each employee gives one EmpAddCmd carrying its perms, and the whole batch goes to
            // produceCmd in one call with the caller's action.
            EmpAddCmd empCmd = new EmpAddCmd(eid, empNo, empName);
            empCmd.setPerms(perms);
            cmds.add(empCmd);
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(delEmps)) {
            return;
        }
        // Delete commands carry only eid and empNo; generateEmpDel later uses just empNo to
        // address the device user.
        List<EmpDelCmd> empDelCmdList = delEmps.stream().map(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            EmpDelCmd EmpCmd = new EmpDelCmd(eid, empNo);
            return EmpCmd;
        }).collect(Collectors.toList());

        // The cast to a raw List lets the typed delete list go to the same parameter that
        // createEmpCmd fills with a List<AbstractCmd>.
        actionService.produceCmd(cid, amType, devNo, (List) empDelCmdList, action);
    }

    @Override
    public void createAddAdminCmd(Long cid, String devNo, List<EmpInfo> addList, CmdAction action) {

    }

    @Override
    public void createDelAdminCmd(Long cid, String devNo, List<EmpInfo> delList, CmdAction action) {

    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
        // The photo info is queued as a plain employee add. Its photo is not copied into the
        // command; generateEmp looks up the stored face data when the command is built.
        createEmpCmd(cid, devNo, Collections.singletonList(empBioPhotoInfo), action);

    }

    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        createEmpCmd(cid, devNo, empInfoList, action);
    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
        // Each face entry is queued in its own produceCmd call. Three entries therefore give three
        // calls of one command each, whereas createEmpFpCmd queues its whole list in one call.
        empFaceInfoList.forEach(empFaceInfo -> {
            createEmpCmd(cid, devNo, Collections.singletonList(empFaceInfo), action);
        });
    }

    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {

        return Response.success();
    }

    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        super.delBioData(cid, devNo, empBioInfo, action);
    }

    /*************
     * 设备指令生产 *
     *************/
    public HSAbstractCmd getNextCmd(Long cid, String devNo) {
        //判断有没有需要下发的指令
        boolean hasCmd = actionService.hasCmd(cid, amType, devNo);
        // With nothing queued this returns null without fetching a record. Callers also get null
        // for codes that have no case, and when building throws before cmd is set.
        if (!hasCmd) {
            return null;
        }
        HSAbstractCmd cmd = null;
        //获取下一条需要执行的指令
        DeviceCmdDO cmdDO = actionService.getNextCmd(cid, amType, devNo);

        // The bid is read before the try so that the catch block can mark this same record as
        // errored.
        String transId = cmdDO.getBid();
        try {
            CmdCodeEnum cmdCode = CmdCodeEnum.getCmdCode(cmdDO.getCmd());
            // An unknown code throws into the catch below, which stores CmdStatus.error with the
            // exception message on the record.
            if (cmdCode == null) {
                throw new BizException("未知协议");
            }
            String params = cmdDO.getParams();

            //生产指令
            switch (cmdCode) {
                case ADD_EMP: //添加人员
                    cmd = generateEmp(cid, params);
                    break;
                case ADD_USER_AUTHORIZE:  //添加人员权限
                    cmd = generateEmpAuthorize(params);
                    break;
                case DEL_EMP: //删除人员
                    cmd = generateEmpDel(params);
                    break;
                case SYNC_ATT_LOG: //同步考勤记录
                    cmd = generateSyncAttLog(params);
                    break;
                case SYNC_DEVICE_TIME: //同步设备时间
                    cmd = generateSyncDeviceTime(params);
                    break;
                // Codes without a case leave cmd null, yet the record still reaches updateCmd4Send
                // below.
                default:
                    break;
            }
            if (cmd != null) {
                cmd.setTransId(transId);
            }
            //修改指令状态
            actionService.updateCmd4Send(cid, Collections.singletonList(transId));

        } catch (Exception e) {
            actionService.updateCmdStatus(cid, transId, CmdStatus.error, e.getMessage());
        }
        return cmd;
    }

    private HSAbstractCmd generateEmp(Long cid, String params) {
        EmpAddCmd empCmd = GsonUtil.fromJson(params, EmpAddCmd.class);
        Integer eid = empCmd.getEid();

        // Face data is read from the bio store when the command is built, not from params, so the
        // newest stored face is sent. No photo is added when there is no record.
        DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, amType, BioDataType.FACE);

        HSSetUserInfoCmd cmd = new HSSetUserInfoCmd();
        cmd.setUserId(empCmd.getEmpNo());
        cmd.setUserName(empCmd.getEmpName());
        // A super admin maps to MANAGER and everyone else to USER; the enum's name is what the
        // device receives.
        cmd.setUserPrivilege(empCmd.isSuperAdmin() ? UserPrivilege.MANAGER.name() : UserPrivilege.USER.name());
        if (empBioInfo != null) {
            cmd.addUserPhoto(empBioInfo.getData());
        }

        return cmd;
    }

    public HSAbstractCmd generateEmpAuthorize(String params) {
        EmpAddAuthCmd cmd = GsonUtil.fromJson(params, EmpAddAuthCmd.class);
        HSSetUserPrivilegeCmd authCmd = new HSSetUserPrivilegeCmd();
        authCmd.setUserId(cmd.getEmpNo());
        // This uses the same super-admin rule as generateEmp, but only changes the privilege of an
        // existing device user, found by empNo.
        authCmd.setUserPrivilege(cmd.isSuperAdmin() ? UserPrivilege.MANAGER.name() : UserPrivilege.USER.name());
        return authCmd;
    }

    public HSAbstractCmd generateEmpDel(String params) {
        EmpDelCmd cmd = GsonUtil.fromJson(params, EmpDelCmd.class);
        HSDeleteUserCmd delEmpCmd = new HSDeleteUserCmd();
        // The device user is found by empNo; eid is not used here.
        delEmpCmd.setUserId(cmd.getEmpNo());
        return delEmpCmd;
    }

    public HSAbstractCmd generateSyncAttLog(String params) {
        SyncAttLogCmd cmd = GsonUtil.fromJson(params, SyncAttLogCmd.class);

        HSGetLogDataCmd logDataCmd = new HSGetLogDataCmd();
        // Both bounds are formatted with FULL_FORMATTER. A missing start or end time throws here,
        // and getNextCmd catches it and records an error status.
        logDataCmd.setBeginTime(cmd.getStartTime().format(FULL_FORMATTER));
        logDataCmd.setEndTime(cmd.getEndTime().format(FULL_FORMATTER));
        return logDataCmd;
    }

    public HSAbstractCmd generateSyncDeviceTime(String params) {
        HSSetCurrentTimeCmd hsCmd = new HSSetCurrentTimeCmd();
        // params is ignored, and the server's clock at build time is used, not the time the
        // command was queued. A clock reading of 14:05:09 ends the string in 140509.
        hsCmd.setTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        return hsCmd;
    }
}
