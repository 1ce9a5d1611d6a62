/*
 * Implements the Hanvon device side of CommonBizService. Employee, biometric, admin, attendance
 * and free-form requests become HanvonAbstractCmd objects, which are queued through
 * actionService.produceCmd. When the device polls, queryUnsendCmd reads the queued DeviceCmdDO
 * rows, renders each one as the device's text command and marks the batch as sent. Replies come
 * back through updateCmdStatus, which records each result and, when a reply carries total/id
 * pairs, queues one GetEmployee command per id. Punches arrive through importAttendance, which
 * resolves the device employee number and hands a SignInfo to actionService.signIn; stored
 * biometric data from bioService feeds both command creation and rendering.
 */
package com.drararix.pti.device.biz.core.rl.hanvon.service;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.CommonBizService;
import com.drararix.pti.device.biz.core.rl.common.BaseInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpGetFpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.biz.core.rl.common.SignInfo;
import com.drararix.pti.device.biz.core.rl.hanvon.data.HanvonAttLogData;
import com.drararix.pti.device.biz.core.rl.hanvon.data.HanvonBioPhoto;
import com.drararix.pti.device.common.cmd.hanvon.HanvonAbstractCmd;
import com.drararix.pti.device.common.cmd.hanvon.HanvonAnyCmd;
import com.drararix.pti.device.common.cmd.hanvon.HanvonAttendanceCmd;
import com.drararix.pti.device.common.cmd.hanvon.HanvonBioPhotoCmd;
import com.drararix.pti.device.common.cmd.hanvon.HanvonDeviceInfoCmd;
import com.drararix.pti.device.common.cmd.hanvon.HanvonEmpCmd;
import com.drararix.pti.device.common.cmd.hanvon.HanvonEmpDelCmd;
import com.drararix.pti.device.common.cmd.hanvon.HanvonGetCapacityCmd;
import com.drararix.pti.device.common.cmd.hanvon.HanvonGetEmpCmd;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.common.utils.ThreadUtil;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.PtiDeviceConfigDO;
import com.drararix.pti.device.dal.model.app.DeviceAppMachineDO;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.query.config.DeviceConfigQuery;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.pti.device.domain.response.DeviceAnyCmdResponse;
import com.drararix.pti.device.domain.response.DeviceHanvonAttendanceResponse;
import com.drararix.pti.device.domain.response.DeviceHanvonEmpResponse;
import com.drararix.pti.device.domain.response.HanvonGetCmdResponse;
import com.drararix.time.device.domain.dto.machine.ICDto;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import io.netty.util.internal.StringUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.codec.Charsets;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.multipart.MultipartFile;

/**
 * 汉王云对接相关业务代码
 */
@Service("hanvonService")
public class HanvonService extends CommonBizService {
    private static final Logger log = LoggerFactory.getLogger(HanvonService.class);

    /**
     * Raw-typed template used only by register, to read the online marker that
     * RedisKey.genKey4hanvonOnline builds for a device number.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    public Response register(@Validated RegisterInfo registerInfo) {
        // Succeeds only when the Redis value for the device equals the string "online". In that
        // case one GetDeviceInfo-style command is queued under CmdAction.SAVE_DEVICE, so the
        // device reports its details on its next poll. A missing key or any other value returns an
        // error and queues nothing.
        Long cid = registerInfo.getCid();
        String devNo = registerInfo.getDevNo();

        String isonlineKey = RedisKey.genKey4hanvonOnline(devNo);
        ValueOperations opsForValue = redisTemplate.opsForValue();
        Object status = opsForValue.get(isonlineKey);
        if (Argument.isNotNull(status) && status.equals("online")) {
            List<HanvonAbstractCmd> cmds = new ArrayList<>();
            HanvonDeviceInfoCmd hanvonDeviceInfoCmd = new HanvonDeviceInfoCmd(0);
            // The device-info command gets the placeholder employee number "0" because it does not
            // concern any employee.
            hanvonDeviceInfoCmd.setEmpNo("0");
            cmds.add(hanvonDeviceInfoCmd);
            actionService.produceCmd(cid, amType, devNo, cmds, CmdAction.SAVE_DEVICE);
            return Response.success("设备在线");
        }
        log.error("汉王设备不在线:{}", devNo);
        return Response.error("设备不在线，未与示例平台建立连接");
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        // Hanvon keeps the extension data unchanged, so the incoming value is returned as is.
        return deviceInfoExt;
    }

    /**
     * 删除设备
     */
    @Override
    public Response delete(Long cid, String devNo) {
        // A non-positive cid or a blank device number is rejected before any lookup.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            log.error("hik_yunmou deleteFile 缺少参数cid: {} , devNo: {}", cid, devNo);
            return Response.error("缺少参数");
        }
        DeviceAppMachineDO dto = appMachineService.getDeviceRl(cid, amType, devNo);
        // An unknown device is reported as success, so deleting a device twice does not fail.
        if (Argument.isNull(dto)) {
            return Response.success("未知设备");
        }
        // 删除app设备
        boolean bool = appMachineService.delete(cid, dto.getBid());
        // The response carries the boolean returned by appMachineService.delete.
        return Response.success(bool);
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
    public Response importBioPhoto(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        // Only the first element of faceData is used, and any extra entries are ignored. It serves
        // both as the photo payload and as the raw data argument to saveOrUpdateEmpBio.
        if (Argument.isNotPositive(cid) || Argument.isNull(empInfo) || Argument.isEmpty(faceData) || Argument.isNull(bioType)) {
            return Response.error("缺少参数");
        }
        // 02.处理人像数据
        Integer eid = empInfo.getEid();
        String data = faceData.get(0);
        HanvonBioPhoto bioPhoto = new HanvonBioPhoto(bioType, data);
        // 03.存储人像
        bioService.saveOrUpdateEmpBio(cid, eid, this.amType, devNo, bioType, bioPhoto, faceData.get(0), action);
        return Response.success();
    }

    /**
     * 汉王考勤卡人像也使用唯一标签去重
     */
    @Override
    public void importBioPhotoWithUniqTag(Long cid, EmpInfo empInfo, String bioPhotoUri, String uniqTag, BioAction action, String devNo) {
        // Unlike the Response-returning import methods, missing arguments here throw BizException,
        // so callers must handle the exception.
        if (Argument.isNotPositive(cid) || Argument.isNull(empInfo) || Argument.isBlank(bioPhotoUri) || Argument.isBlank(uniqTag)) {
            throw new BizException("缺少参数");
        }
        // 02.处理人像数据
        Integer eid = empInfo.getEid();
        BioDataType bioType = BioDataType.BIO_PHOTO;

        // 03.存储人像
        // 和上次的UUID一样，则不用覆盖
        List<DeviceBioInfoDO> bioInfoList = bioService.listEmpBioInfo(cid, eid, this.amType, bioType);
        if (Argument.isNotEmpty(bioInfoList) && StringUtils.equals(bioInfoList.get(0).getUniqTag(), uniqTag)) {
            log.error("人脸数据一致，不更新 cid: {} dev_no : {} eid: {}", cid, devNo, eid);
            return;
        }
        HanvonBioPhoto bioPhoto = new HanvonBioPhoto(bioType, bioPhotoUri);
        bioPhoto.setUniqTag(uniqTag);
        bioService.saveOrUpdateEmpBioWithBioNo(cid, eid, this.amType, devNo, bioType, bioPhoto, bioPhotoUri, action);
    }

    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        // Same checks as importBioPhoto.
        if (Argument.isNotPositive(cid) || Argument.isNull(empInfo) || Argument.isEmpty(faceData) || Argument.isNull(bioType)) {
            return Response.error("缺少参数");
        }
        // 02.处理人像数据
        Integer eid = empInfo.getEid();
        String data = faceData.get(0);
        HanvonBioPhoto bioPhoto = new HanvonBioPhoto(bioType, data);

        // 03.存储人像
        bioService.saveOrUpdateEmpBio(cid, eid, this.amType, devNo, BioDataType.FACE, bioPhoto, faceData.get(0), action);
        return Response.success();
    }

    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        // Does nothing for a non-positive cid, a blank device number or an empty list; no command
        // is queued.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)) {
            return;
        }
        // IC cards for all employees are fetched in one call, keyed by eid. An empty or null
        // result becomes an empty map, so the per-employee lookup below never hits a null map.
        Map<Integer, List<ICDto>> empIcMapTemp = machineService.getEmpIc(cid, addEmps.stream().map(BaseInfo::getEid).collect(Collectors.toList()));
        Map<Integer, List<ICDto>> empIcMap = MapUtils.isEmpty(empIcMapTemp) ? Collections.emptyMap() : empIcMapTemp;
        List<HanvonAbstractCmd> cmds = new ArrayList<>();

        addEmps.forEach(empInfo -> {
            Integer eid = empInfo.getEid();
            String empNo = empInfo.getEmpNo();
            String empName = empInfo.getEmpName();
            // Employees with a blank number or the literal text "null" are skipped entirely, so
            // they get no employee, face or photo command.
            if (StringUtils.isNotBlank(empInfo.getEmpNo()) && !"null".equals(empNo)) {
                // 新增员工
                List<ICDto> empIc = empIcMap.get(eid);
                // Only the first IC card is used, and it fills both the IC-card and ID-card
                // fields. An employee without a card gets an empty string in both.
                String icNo = Argument.isNotEmpty(empIc) ? empIc.get(0).getIcNo() : "";
                HanvonEmpCmd empCmd = new HanvonEmpCmd(eid, empNo, empName);
                empCmd.setIcCard(icNo);
                empCmd.setIdCard(icNo);
                cmds.add(empCmd);

                // 设置人脸
                DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, this.amType, BioDataType.FACE);
                if (Argument.isNotNull(empBioInfo)) {
                    HanvonBioPhotoCmd bioPhotoCmd = new HanvonBioPhotoCmd(eid, empNo, "");
                    bioPhotoCmd.setEmpName(empName);
                    cmds.add(bioPhotoCmd);
                }

                // A stored BIO_PHOTO record yields a photo command that carries the stored data
                // and the card numbers.
                DeviceBioInfoDO empBioPhoto = bioService.getEmpBioInfo(cid, eid, this.amType, BioDataType.BIO_PHOTO);
                if (Argument.isNotNull(empBioPhoto)) {
                    //  设置人像
                    HanvonBioPhotoCmd bioPhotoCmd = new HanvonBioPhotoCmd(eid, empNo, empBioPhoto.getData());
                    bioPhotoCmd.setEmpName(empName);
                    bioPhotoCmd.setIcCard(icNo);
                    bioPhotoCmd.setIdCard(icNo);
                    cmds.add(bioPhotoCmd);

                    // 设置管理员
                    if (empInfo.isAdmin()) {
                        HanvonBioPhotoCmd adminCmd = new HanvonBioPhotoCmd(eid, empNo, empBioPhoto.getData());
                        adminCmd.setEmpName(empName);
                        adminCmd.setAdmin(empInfo.isAdmin());
                        cmds.add(adminCmd);
                    }
                }
            }
        });


        // Commands go out in per-employee order: employee, face, photo, admin. This happens even
        // if every employee was skipped and the list is empty.
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        // Same argument checks as createEmpCmd. Only employees with a usable number get a delete
        // command.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(delEmps)) {
            return;
        }

        List<HanvonAbstractCmd> cmds = new ArrayList<>();

        delEmps.forEach(empInfo -> {
            if (StringUtils.isNotBlank(empInfo.getEmpNo()) && !"null".equals(empInfo.getEmpNo())) {
                HanvonEmpDelCmd delCmd = new HanvonEmpDelCmd(empInfo.getEid(), empInfo.getEmpNo());
                cmds.add(delCmd);
            }
        });

        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createAddAdminCmd(Long cid, String devNo, List<EmpInfo> addList, CmdAction action) {
        // Adding an admin reuses the full employee command set, so the admin flag only reaches the
        // device through the photo path in createEmpCmd.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addList)) {
            return;
        }
        // 汉王通过人员指令设置管理员
        createEmpCmd(cid, devNo, addList, action);
    }

    @Override
    public void createDelAdminCmd(Long cid, String devNo, List<EmpInfo> delList, CmdAction action) {
        // Removing admin rights is done by deleting the employee record from the device.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(delList)) {
            return;
        }

        // 汉王取消管理员就是把人员删除
        List<HanvonAbstractCmd> cmds = new ArrayList<>();

        delList.forEach(empInfo -> {
            if (StringUtils.isNotBlank(empInfo.getEmpNo()) && !"null".equals(empInfo.getEmpNo())) {
                // 先删除用户
                HanvonEmpDelCmd delCmd = new HanvonEmpDelCmd(empInfo.getEid(), empInfo.getEmpNo());
                delCmd.setEmpName(empInfo.getEmpName());
                delCmd.setAdmin(empInfo.isAdmin());
                cmds.add(delCmd);

                // If the employee has machine bindings and none matches this device number, a
                // second plain delete command is added. When the binding list is empty, only the
                // first delete is queued.
                List<MachineDto> empMachine = machineService.getEmpMachine(cid, empInfo.getEid(), amType.getValue());
                if (Argument.isNotEmpty(empMachine)) {
                    Optional<MachineDto> optional = empMachine.stream().filter(i -> Argument.isNotBlank(i.getMachineNo()) && i.getMachineNo().equals(devNo)).findFirst();
                    if (!optional.isPresent()) {
                        //不包含当前设备，再追加一条删除指令
                        cmds.add(new HanvonEmpDelCmd(empInfo.getEid(), empInfo.getEmpNo()));
                    }
                }
            }
        });

        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> addUserInfo, CmdAction action) {

    }

    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> devEmpNos, CmdAction action) {

    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        // Produces one face command per employee that has a stored FACE record. Employees without
        // one are silently left out.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
        List<HanvonAbstractCmd> cmds = new ArrayList<>();
        empFaceInfoList.forEach(empInfo -> {
            Integer eid = empInfo.getEid();
            String empNo = empInfo.getEmpNo();
            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, this.amType, BioDataType.FACE);
            if (Argument.isNotNull(empBioInfo)) {
                // The two-argument constructor carries no face data; as with createEmpCmd, the
                // data is looked up again when the SetEmployee command is rendered.
                HanvonBioPhotoCmd bioPhotoCmd = new HanvonBioPhotoCmd(eid, empNo);
                bioPhotoCmd.setEmpName(empInfo.getEmpName());
                cmds.add(bioPhotoCmd);
            }
        });

        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
        // A single photo info is routed through createEmpCmd, so the device receives the full
        // employee record rather than just the photo.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(empBioPhotoInfo)) {
            return;
        }
        createEmpCmd(cid, devNo, Collections.singletonList(empBioPhotoInfo), action);
    }

    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empFpInfoList, CmdAction action) {

    }

    @Override
    public void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpBioPhotoCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpFpCmd(Long cid, String devNo, List<EmpGetFpInfo> empFpInfoList, CmdAction action) {

    }

    @Override
    public PageList<HanvonGetCmdResponse> queryUnsendCmd(Long cid, String devNo, Integer pageSize) {
        List<DeviceCmdDO> cmds = new ArrayList<>();
        PageList<HanvonGetCmdResponse> hanvoncmds = new PageList<>();
        try {
            if (actionService.hasCmd(cid, amType, devNo)) {
                // 2.获取指令
                cmds = actionService.getNextCmds(cid, amType, devNo, pageSize);
                List<String> bidList = new ArrayList<>();
                for (DeviceCmdDO deviceCmdDO : cmds) {
                    bidList.add(deviceCmdDO.getBid());
                    HanvonGetCmdResponse hanvonGetCmdResponse = new HanvonGetCmdResponse();
                    String cmdType = deviceCmdDO.getCmd();
                    String cmdCreateEmp = "";
                    String params = deviceCmdDO.getParams();
                    switch (cmdType) {
                        case "AddNameTable":
                            DeviceHanvonEmpResponse deviceHanvonEmpResponse = JSONObject.parseObject(params, DeviceHanvonEmpResponse.class);
                            assert deviceHanvonEmpResponse != null;
                            // Builds the text from the stored params. For example, employee number
                            // 1001 named Li gives AddNameTable(1001="Li").
                            cmdCreateEmp = cmdType + "(" + deviceHanvonEmpResponse.getEmpNo() + "=\"" + deviceHanvonEmpResponse.getEmpName() + "\")";
                            hanvonGetCmdResponse.setMsgType(cmdType);
                            break;

                        case "GetDeviceInfo":
                            cmdCreateEmp = cmdType + "()";
                            hanvonGetCmdResponse.setMsgType(cmdType);
                            break;
                        case "SetEmployee": {
                            // SetEmployee ignores params and reloads the current FACE record by
                            // the command's eid. The stored text is turned back into ISO-8859-1
                            // bytes and read as UTF-8. With no stored face, msgData stays empty
                            // and msgType is not set.
                            Integer eid = deviceCmdDO.getEid();
                            log.error("查询指令SetEmployee，人脸查询入参:cid:{},eid:{}", cid, eid);
                            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, this.amType, BioDataType.FACE);
                            if (Argument.isNotNull(empBioInfo)) {
                                String data = empBioInfo.getData();
                                if (StringUtils.isNotBlank(data)) {
                                    cmdCreateEmp = new String(data.getBytes(Charsets.ISO_8859_1), Charsets.UTF_8);
                                }
                                hanvonGetCmdResponse.setMsgType("SetEmployee");
                            } else {
                                log.error("查询指令SetEmployee，人脸数据为空，devNo：{}", devNo);
                            }
                            break;
                        }
                        case "GetRecord":
                            // The command reads as GetRecord(start_time="S"end_time="E") with the
                            // params' start and end values filled in; the two parts have no
                            // separator between them.
                            DeviceHanvonAttendanceResponse deviceHanvonAttendanceResponse = JSONObject.parseObject(params, DeviceHanvonAttendanceResponse.class);
                            cmdCreateEmp = cmdType + "(start_time=\"" + deviceHanvonAttendanceResponse.getStart_time()
                                    + "\"end_time=\"" + deviceHanvonAttendanceResponse.getEnd_time() + "\")";
                            hanvonGetCmdResponse.setMsgType(cmdType);
                            break;
                        case "DeleteEmployee":
                            DeviceHanvonEmpResponse deleteEmpResponse = JSONObject.parseObject(params, DeviceHanvonEmpResponse.class);
                            String id = deleteEmpResponse.getEmpNo();
                            // The employee number becomes the id argument, so 1001 yields
                            // DeleteEmployee(id="1001").
                            cmdCreateEmp = cmdType + "(id=\"" + id + "\")";
                            hanvonGetCmdResponse.setMsgType(cmdType);
                            break;
                        case "AddAnyCmd":
                            // Free-form and GetEmployee commands store the finished device text in
                            // params; it is passed through unchanged. The two branches use
                            // different JSON libraries to parse it.
                            DeviceAnyCmdResponse deviceAnyCmdResponse = JSONObject.parseObject(params, DeviceAnyCmdResponse.class);
                            cmdCreateEmp = deviceAnyCmdResponse.getCmd();
                            hanvonGetCmdResponse.setMsgType(cmdType);
                            break;
                        case "GetEmployee":
                            DeviceAnyCmdResponse response = GsonUtil.fromJson(params, DeviceAnyCmdResponse.class);
                            cmdCreateEmp = response.getCmd();
                            hanvonGetCmdResponse.setMsgType(cmdType);
                            break;
                        case "GetDeviceCapacity":
                            cmdCreateEmp = cmdType + "()";
                            hanvonGetCmdResponse.setMsgType(cmdType);
                            break;
                        default:
                            // Unknown types are logged and still sent, with empty data and no
                            // msgType.
                            log.error("queryUnsendCmd_not_process_cmdType:{}", cmdType);
                            break;
                    }
                    // Time, data, device number and bid are set for every command, so the device
                    // can quote the bid back in its result.
                    hanvonGetCmdResponse.setTime(System.currentTimeMillis());
                    hanvonGetCmdResponse.setMsgData(cmdCreateEmp);
                    hanvonGetCmdResponse.setMsgDeviceNo(devNo);
                    hanvonGetCmdResponse.setMsgBid(deviceCmdDO.getBid());
                    hanvoncmds.add(hanvonGetCmdResponse);
                }
                //更新指令状态为send
                actionService.updateCmd4Send(cid, bidList);
            }
        } catch (Exception e) {
            // Any failure discards the partial page, so the device receives nothing for this poll.
            // The short sleep runs before the empty page is returned.
            log.error("汉王任务 _consumeCmd failed, msg: {}", e.getMessage());
            hanvoncmds = new PageList<>();
            ThreadUtil.sleep(10);
        }
        log.error("汉王考勤机{}获取指令:{}", devNo, JSONObject.toJSONString(hanvoncmds));
        return hanvoncmds;
    }

    @Override
    public void updateCmdStatus(Long cid, DeviceCmdRequest deviceCmdRequest) {
        // Successful bids become responsed and failed bids become responsed_result_failed. Both
        // store the same response message from the request.
        List<String> success = deviceCmdRequest.getSuccessBid();
        List<String> error = deviceCmdRequest.getErrorBid();
        if (CollectionUtils.isNotEmpty(success)) {
            for (String bid : success) {
                actionService.updateCmdStatus(cid, bid, CmdStatus.responsed.getValue(),deviceCmdRequest.getResponseMessage());
                //获取员工
                getTotalEmp(cid, deviceCmdRequest.getResponseMessage(), deviceCmdRequest.getDevNo());
            }
        }
        if (CollectionUtils.isNotEmpty(error)) {
            for (String bid : error) {
                actionService.updateCmdStatus(cid, bid, CmdStatus.responsed_result_failed.getValue(),deviceCmdRequest.getResponseMessage());
            }
        }
    }

    @Override
    public void consumeCmd(String devNo, String amTag, DeviceCmdDO cmdDO) {

    }

    /**
     * Looks for a total="n" pair in the device reply. When n is positive, it queues one
     * GetEmployee command per id="..." fragment under CmdAction.GET_EMPLOYEE.
     */
    public void getTotalEmp(Long cid, String responseMessage, String devNo) {

        if (getKeyValue(responseMessage, "total") != null) {
            // A total value that is not an integer makes Integer.valueOf throw
            // NumberFormatException, which propagates to updateCmdStatus.
            if (Integer.valueOf(getKeyValue(responseMessage, "total")) > 0) {
                List<String> idList =
                        getListKeyValue(responseMessage, "id");
                String getEmployeeCmd = "GetEmployee(%s)";
                List<HanvonAbstractCmd> cmds = new ArrayList<>();
                for (String idStr : idList) {
                    // Each element is the whole matched fragment, not just the value. So id="7"
                    // becomes GetEmployee(id="7"), which queryUnsendCmd later passes through
                    // unchanged in its GetEmployee branch.
                    String cmd = String.format(getEmployeeCmd, idStr);
                    HanvonGetEmpCmd hanvonGetEmpCmd = new HanvonGetEmpCmd(0, cmd);
                    cmds.add(hanvonGetEmpCmd);
                }
                actionService.produceCmd(cid, amType, devNo, cmds, CmdAction.GET_EMPLOYEE);
                actionService.clearCmdCache(cid, amType, devNo);
            }
        }
    }

    /**
     * Returns the first quoted value that follows keyName and an equals sign, with spaces allowed
     * around the sign. For example, total = "3" in the text gives "3". Null or empty text, or no
     * match, returns null.
     */
    public static String getKeyValue(String answer, String keyName) {

        if (StringUtil.isNullOrEmpty(answer))

            return null;

        // The \b word boundary stops a key such as "total" from matching inside a longer word like
        // "subtotal". Values must be non-empty and cannot contain a double quote.
        Pattern p = Pattern.compile("\\b" + keyName + "\\s*=\\s*\"([^\"]+)\"");

        Matcher m = p.matcher(answer);

        if (m.find())

            return m.group(1);

        else

            return null;

    }


    /**
     * Collects every match of the same pattern as getKeyValue, but keeps the whole matched text.
     * For example, id="1" id="2" gives the list [id="1", id="2"]. Null or empty input returns
     * null, and no match returns an empty list.
     */
    public static List<String> getListKeyValue(String answer, String keyName) {
        List<String> strList = new ArrayList<>();
        if (StringUtil.isNullOrEmpty(answer))

            return null;

        Pattern p = Pattern.compile("\\b" + keyName + "\\s*=\\s*\"([^\"]+)\"");

        Matcher m = p.matcher(answer);

        int n = 0;

        while (m.find()) {
            strList.add(m.group());
        }

        return strList;

    }

    @Override
    public Response importAttendance(Long cid, String empNo, String name, LocalDateTime signTime, AMProtocolType amTypes, String devNo) {
        String rule = null;
        DeviceConfigQuery query = new DeviceConfigQuery();
        query.setCid(cid);
        // Only the first device config found for the company supplies the employee-number rule.
        // The device number is matched against employees through that rule.
        List<PtiDeviceConfigDO> list = deviceConfigService.list(query);
        String jobNo = "";
        Integer wqEid = 0;
        if (CollectionUtils.isNotEmpty(list)) {
            PtiDeviceConfigDO deviceConfig = list.get(0);
            rule = deviceConfig.getEmpNoRule();
            EmployeeDto employeeDto = employeeService.findByRule(cid, rule, empNo);
            if (Argument.isNotNull(employeeDto)) {
                jobNo = employeeDto.getEmployeeCode();
                wqEid = employeeDto.getEid();
            } else {
                // An unresolved employee gets job number "0" and eid 0. If the company has no
                // config at all, the job number stays empty and eid stays 0; in both cases the
                // sign-in is still recorded.
                jobNo = "0";
            }
        }

        SignInfo signInfo = new SignInfo(wqEid, devNo, signTime);
        signInfo.setDevNo(devNo);
        signInfo.setJobNo(jobNo);
        signInfo.setDevEmpNo(empNo);
        signInfo.setSignInTime(signTime);
        // Every Hanvon punch is recorded as a face verification, since this path has no other
        // verification mode.
        signInfo.setVerify(MachineVerifyEnum.FACE.getValue());
        HanvonAttLogData hanvonAttLogData = new HanvonAttLogData();
        hanvonAttLogData.setDevNo(devNo);
        hanvonAttLogData.setEmpNo(empNo);
        hanvonAttLogData.setSignTime(signTime);
        hanvonAttLogData.setVerify(MachineVerifyEnum.FACE);
        // The raw punch is kept as JSON on the SignInfo, alongside the resolved fields, as its
        // source data.
        signInfo.setSourceData(JSONObject.toJSONString(hanvonAttLogData));

        actionService.signIn(cid, this.amType, signInfo);
        return Response.success();
    }

    @Override
    public Response queryAttendanceRecord(Long cid, String startTime, String endTime, String devNo) {
        // Start and end strings go into the attendance command unchecked, apart from the blank
        // check. Compare createSyncAttLogCmd, which validates their order.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isBlank(startTime) || Argument.isBlank(endTime)) {
            return Response.error("参数缺失");
        }

        List<HanvonAbstractCmd> cmds = new ArrayList<>();
        HanvonAttendanceCmd hanvonAttendanceCmd = new HanvonAttendanceCmd(0, startTime, endTime);
        cmds.add(hanvonAttendanceCmd);

        actionService.produceCmd(cid, amType, devNo, cmds, CmdAction.SYNC_ATTLOG);
        return Response.success();
    }

    @Override
    public Response createAnyCmd(Long cid, String cmd, String devNo) {

        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isBlank(cmd)) {
            return Response.error("参数缺失");
        }

        List<HanvonAbstractCmd> cmds = new ArrayList<>();
        // The caller's text is sent to the device verbatim when queryUnsendCmd renders the
        // AddAnyCmd command.
        HanvonAnyCmd hanvonAnyCmd = new HanvonAnyCmd(0, cmd);
        cmds.add(hanvonAnyCmd);

        actionService.produceCmd(cid, amType, devNo, cmds, CmdAction.ANY_CMD);
        // The command cache is cleared right after queuing, as createGetDevCapacityCmd and
        // getTotalEmp also do.
        actionService.clearCmdCache(cid, amType, devNo);
        return Response.success();
    }

    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || startTime == null || endTime == null) {
            return Response.error("参数缺失");
        }

        // Equal start and end times are allowed; only a start strictly after the end is rejected.
        if (startTime.isAfter(endTime)) {
            return Response.error("开始时间不能大于结束时间");
        }

        //组装命令
        HanvonAttendanceCmd cmd = new HanvonAttendanceCmd(0, startTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                endTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));

        //生产指令
        actionService.produceCmd(cid, amType, devNo, cmd, CmdAction.SYNC_ATTLOG);

        return Response.success();
    }

    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        // Queues one capacity query for the device. The cache clear is done in the same order as
        // in createAnyCmd.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            return Response.error("参数缺失");
        }

        HanvonGetCapacityCmd hanvonGetCapacityCmd = new HanvonGetCapacityCmd(0);

        List<HanvonAbstractCmd> cmds = new ArrayList<>();

        cmds.add(hanvonGetCapacityCmd);

        //生产指令
        actionService.produceCmd(cid, amType, devNo, cmds, CmdAction.GET_DEVICE_CAPACITY);
        actionService.clearCmdCache(cid, amType, devNo);
        return Response.success();
    }

    @Override
    public void createSyncDeviceTimeCmd(Long cid, String devNo, CmdAction action) {
        super.createSyncDeviceTimeCmd(cid, devNo, action);
    }

    @Override
    public void syncBioData(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        // Employees with a non-positive eid are filtered out. Each remaining employee gets a
        // HanvonGetEmpCmd built from eid, number and name, all queued with the caller's action.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empInfoList)) {
            return;
        }
        List<HanvonAbstractCmd> cmds = empInfoList.stream().filter(i -> Argument.isPositive(i.getEid())).
                map(item -> new HanvonGetEmpCmd(item.getEid(), item.getEmpNo(), item.getEmpName())).collect(Collectors.toList());
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        super.delBioData(cid, devNo, empBioInfo, action);
    }
}
