/*
 * Handles Dahua devices managed through the ICC platform. Registration and extension-data updates
 * add or update the device there through DahuaIccDeviceApi, and deletion removes it. Employee,
 * user, deletion and attendance-sync requests become Dahua command objects, handed in one batch
 * per call to actionService.produceCmd under the amType set by DaHuaService.initAmTagService.
 * Employee adds read the stored BIO_PHOTO record to choose between a plain employee command and a
 * photo command. Invalid input returns silently or with an error Response before anything is sent.
 */
package com.drararix.pti.device.biz.core.rl.dahua.service;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaBioPhotoCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaEmpCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaEmpDelCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaSyncAttLogCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaUserBioPhotoCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaUserCmd;
import com.drararix.pti.device.common.cmd.dahua.DahuaUserDelCmd;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.dto.custom.DahuaDeviceInfoDTO;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.pti.device.platform.dahua.DahuaIccDeviceApi;
import com.drararix.pti.device.platform.dahua.data.DahuaIccDeviceData;
import com.drararix.pti.device.platform.dahua.req.DahuaIccSaveDeviceRequest;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

@Service("dahuaIccService")
public class DahuaIccService extends DaHuaAbstractAMService {

    private static final Logger log = LoggerFactory.getLogger(DahuaIccService.class);

    @Autowired private DahuaIccDeviceApi iccDeviceApi;



    @Override
    public Response register(@Validated RegisterInfo registerInfo) {
        String devNo = registerInfo.getDevNo();
        String deviceInfoExt = registerInfo.getDeviceInfoExt();
        // 转业务model
        DahuaDeviceInfoDTO iccDeviceInfo = JSONObject.parseObject(deviceInfoExt, DahuaDeviceInfoDTO.class);
        if (Argument.isNull(iccDeviceInfo)) {
            return Response.error("缺少设备必要信息");
        }
        String devType = iccDeviceInfo.getDevType();
        String userName = iccDeviceInfo.getUserName();
        String pwd = iccDeviceInfo.getPwd();

        if (Argument.isNull(iccDeviceInfo)
                || Argument.isBlank(userName)
                || Argument.isBlank(pwd)
                || Argument.isBlank(devType)) {
            return Response.error("缺少设备必要信息");
        }

        // 查询设备状态
        DahuaIccDeviceData device = iccDeviceApi.getDevice(devNo);
        // One request object serves both the add and the update branch, so the device name and
        // credentials sent are the same either way.
        DahuaIccSaveDeviceRequest request = new DahuaIccSaveDeviceRequest(devNo, registerInfo.getDevName(), devType, userName, pwd);

        // The platform lookup decides add versus update. A device unknown to the platform is added
        // whatever its state, but an existing one is updated only when isOnline is true; otherwise
        // an error is returned and nothing is sent.
        if (device == null) {
            // 添加设备
            iccDeviceApi.addDevice(request);
        } else {
            // 如果设备在线才可更修改
            if (!device.isOnline()) {
                return Response.error("设备不在线");
            }

            // 更新设备
            iccDeviceApi.updateDevice(request);
        }

        return Response.success();
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        // Parses and checks the data as register does, but failures throw BizException and an
        // existing platform device is updated without the online check. Every path that does not
        // throw returns deviceInfoExt unchanged.
        DeviceDO deviceDO = deviceService.findByBid(cid, deviceBid);
        if (deviceDO == null) {
            return deviceInfoExt;
        }else{
            String devNo = deviceDO.getDevNo();

            // 转业务model
            DahuaDeviceInfoDTO iccDeviceInfo = JSONObject.parseObject(deviceInfoExt, DahuaDeviceInfoDTO.class);
            if (Argument.isNull(iccDeviceInfo)) {
                throw new BizException("缺少设备必要信息");
            }
            String devType = iccDeviceInfo.getDevType();
            String userName = iccDeviceInfo.getUserName();
            String pwd = iccDeviceInfo.getPwd();

            if (Argument.isNull(iccDeviceInfo)
                    || Argument.isBlank(userName)
                    || Argument.isBlank(pwd)
                    || Argument.isBlank(devType)) {
                throw new BizException("缺少设备必要信息");
            }

            // 查询设备状态
            DahuaIccDeviceData device = iccDeviceApi.getDevice(devNo);
            DahuaIccSaveDeviceRequest request = new DahuaIccSaveDeviceRequest(devNo, devName, devType, userName, pwd);

            if (device == null) {
                // 添加设备
                iccDeviceApi.addDevice(request);
            } else {
                // 更新设备
                iccDeviceApi.updateDevice(request);
            }

            return deviceInfoExt;
        }
    }

    @Override
    public Response delete(Long cid, String devNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            return Response.error("缺少参数");
        }

        // Only the platform record is removed here; cid is validated but not passed to the API.
        iccDeviceApi.deleteDevice(devNo);

        return Response.success();
    }

    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {

        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)) {
            return;
        }

        // Commands are collected in the order of addEmps, one per employee, and produced in a
        // single call.
        List<AbstractCmd> cmds = new ArrayList<>();

        addEmps.forEach(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            String empName = item.getEmpName();
            List<String> perms = item.getPerms();

            // 取出员工对应的照片信息
            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, amType, BioDataType.BIO_PHOTO);
            if (Argument.isNull(empBioInfo)) {
                DahuaEmpCmd dahuaEmpCmd = new DahuaEmpCmd(eid, empNo, empName);
                // 权限
                dahuaEmpCmd.setPerms(perms);
                cmds.add(dahuaEmpCmd);

            } else {
                String data = empBioInfo.getData();

                // With a stored photo, its data goes into a photo command together with the name
                // and permissions. That command replaces the plain employee command rather than
                // adding a second one.
                DahuaBioPhotoCmd bioPhotoCmd = new DahuaBioPhotoCmd(eid, empNo, data);
                bioPhotoCmd.setEmpName(empName);
                // 权限
                bioPhotoCmd.setPerms(item.getPerms());
                cmds.add(bioPhotoCmd);
            }
        });

        actionService.produceCmd(cid, amType, devNo, cmds, action);

    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {

        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(delEmps)) {
            return;
        }

        List<DahuaEmpDelCmd> empDelCmdList = delEmps.stream().map(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            return new DahuaEmpDelCmd(eid, empNo);
        }).collect(Collectors.toList());

        // The raw List cast bypasses generic checking, so the list of DahuaEmpDelCmd can be passed
        // to produceCmd, which elsewhere here receives List<AbstractCmd>.
        actionService.produceCmd(cid, amType, devNo, (List) empDelCmdList, action);

    }

    @Override
    public void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> addUserInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addUserInfo)) {
            return;
        }

        List<AbstractCmd> cmds = new ArrayList<>();

        addUserInfo.forEach(userInfo -> {
            String picUrl = userInfo.getPicUrl();
            // 若有图片，加个特别的命令来组装图片及用户信息
            if (Argument.isNotBlank(picUrl)) {
                DahuaUserBioPhotoCmd bioPhotoCmd = new DahuaUserBioPhotoCmd(userInfo.getUserNo(), picUrl);
                bioPhotoCmd.setEmpName(userInfo.getUserName());
                cmds.add(bioPhotoCmd);
            } else {
                cmds.add(new DahuaUserCmd(userInfo.getUserNo(), userInfo.getUserName()));
            }
        });

        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> userNos, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(userNos)) {
            return;
        }

        // The parallel stream still returns commands in the order of userNos, because
        // Collectors.toList keeps encounter order for an ordered source.
        List<AbstractCmd> cmds = userNos.stream().parallel().map(userNo -> new DahuaUserDelCmd(userNo)).collect(Collectors.toList());
        actionService.produceCmd(cid, amType, devNo, cmds, action);

    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || empBioPhotoInfo == null) {
            return;
        }

        // Reuses the employee-add path with one entry. createEmpCmd reads only eid, number, name
        // and permissions from it, so the photo sent is the one stored for that eid.
        this.createEmpCmd(cid, devNo, Collections.singletonList(empBioPhotoInfo), action);
    }

    @Override
    public void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action) {

    }

    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        // Start equal to end passes. Whatever action the caller intended, the batch below is
        // produced with SYNC_ATTLOG.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) ||
                Argument.isNull(startTime) || Argument.isNull(endTime) || startTime.isAfter(endTime)) {
            return Response.error("缺少参数");
        }

        List<AbstractCmd> cmds = new ArrayList<>();

        // With employees, each gets its own command carrying its eid and empNo; without them, a
        // single command with eid 0 covers the whole time range.
        if (Argument.isNotEmpty(empInfoList)) {
            empInfoList.forEach(i -> {
                DahuaSyncAttLogCmd itemCmd = new DahuaSyncAttLogCmd(i.getEid(), startTime, endTime);
                itemCmd.setEmpNo(i.getEmpNo());
                cmds.add(itemCmd);
            });
        } else {
            cmds.add(new DahuaSyncAttLogCmd(0, startTime, endTime));
        }

        actionService.produceCmd(cid, amType, devNo, cmds, CmdAction.SYNC_ATTLOG);
        return Response.success();
    }
}
