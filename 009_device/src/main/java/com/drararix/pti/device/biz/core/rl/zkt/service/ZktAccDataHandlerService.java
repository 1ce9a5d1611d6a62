/*
 * Handles the push-protocol traffic of Zkt access devices and builds the commands queued for them.
 * Inbound, a registration stores the device's capabilities, memory limits and firmware as JSON on
 * the device row. Command responses update stored command status, and queried transaction records
 * become sign-in records. Uploaded tables go to the handler registered for that table name in a
 * map that afterSingletonsInstantiated fills. Outbound, employee, photo, deletion and
 * attendance-sync requests become command lists passed to actionService.produceCmd, and
 * transferCmd later rebuilds a concrete command from a stored command's code and JSON params.
 */
package com.drararix.pti.device.biz.core.rl.zkt.service;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.acc.ZktAccDeleteBioPhotoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.acc.ZktAccDeleteEmpAuthorizeCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.acc.ZktAccDeleteEmpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.acc.ZktAccDeleteEmpTemplateV10Cmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.acc.ZktAccEmpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.acc.ZktAccInitConfig;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.acc.ZktAccRegistryCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.acc.ZktAccSetBioPhotoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.acc.ZktAccSetUserAuthorizeCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.acc.ZktAccSyncAttLogCmd;
import com.drararix.pti.device.biz.core.rl.common.BaseInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.SignInfo;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktAccCmdRespCode;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktRoleVal;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktSupportFunc;
import com.drararix.pti.device.biz.core.rl.zkt.handler.IZktUploadDataHandler;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.acc.ZktAccBioPhotoHandlerImpl;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.acc.ZktAccRtLogHandlerImpl;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.acc.ZktAccRtStateHandlerImpl;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.acc.ZktAccTableDataHandlerImpl;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktAttLogDto;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktDeviceCmdDto;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktDeviceInfo;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktFirmwareInfo;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktMemoryInfo;
import com.drararix.pti.device.biz.core.rl.zkt.request.acc.ZktAccAccessRecordRequest;
import com.drararix.pti.device.biz.core.rl.zkt.response.ZktAccDeviceCmdResponse;
import com.drararix.pti.device.biz.core.rl.zkt.utils.ZktAccDataTransUtils;
import com.drararix.pti.device.biz.core.rl.zkt.utils.ZktDataTypeUtils;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.PtiDeviceConfigDO;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.time.device.domain.dto.machine.ICDto;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * Spring singleton that extends ZktAttDataHandlerService; amType, deviceService, actionService,
 * employeeService, machineService, bioService and deviceConfigService are not declared here, so
 * they come from that superclass chain.
 */
@Service
public class ZktAccDataHandlerService extends ZktAttDataHandlerService {
    private static final Logger log = LoggerFactory.getLogger(ZktAccDataHandlerService.class);

    //region 上传数据处理器初始化
    @Autowired
    private ZktAccRtLogHandlerImpl zktAccRtLogHandlerImpl;

    @Autowired
    private ZktAccRtStateHandlerImpl zktAccRtStateHandlerImpl;

    @Autowired
    private ZktAccBioPhotoHandlerImpl zktAccBioPhotoHandlerImpl;

    @Autowired
    private ZktAccTableDataHandlerImpl zktAccTableDataHandlerImpl;

    //endregion 上传数据处理器初始化

    private Map<String, IZktUploadDataHandler> zktAccUploadDataHandlerMap = new ConcurrentHashMap<>();

    /**
     * Spring calls this after every singleton is created, so the autowired handlers exist by then.
     * It does not call the superclass version. Until it runs the map is empty, and
     * handleUploadData drops every upload.
     */
    @Override
    public void afterSingletonsInstantiated() {
        addToMap(zktAccRtLogHandlerImpl,
                zktAccRtStateHandlerImpl,
                zktAccBioPhotoHandlerImpl,
                zktAccTableDataHandlerImpl);
    }

    /**
     * Keys each handler by its getTable() value. If two handlers return the same table, put keeps
     * the later one. A null table makes ConcurrentHashMap throw a NullPointerException.
     */
    private void addToMap(IZktUploadDataHandler... dataHandlerArr) {
        for (IZktUploadDataHandler itemHandler : dataHandlerArr) {
            zktAccUploadDataHandlerMap.put(itemHandler.getTable(), itemHandler);
        }
    }

    //region 初始化连接数据
    @Override
    public String initConnectionData(String devNo, String pushOptionsFlag) {
        // todo 怎么获取登记，心跳间隔?
        ZktAccInitConfig config = new ZktAccInitConfig(30, 5, "4:10,23:10", 1, 1, "", 300);
        // Every device gets the same fixed configuration text; devNo and pushOptionsFlag do not
        // affect the result.
        return config.getData();
    }

    //region 命令响应结果
    @Override
    public void handleCmdRespResult(String devNo, List<String> dataList) {
        // Responses are matched only against commands of the device's company, so an unknown
        // device or one without a positive cid is ignored.
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            return;// TODO logging
        }

        // Turns the raw response lines into one DTO per answered command, keyed below by the
        // command id the device echoes back.
        ZktAccDeviceCmdResponse deviceCmd = new ZktAccDeviceCmdResponse(dataList);
        List<ZktDeviceCmdDto> respList = deviceCmd.parse();
        if (Argument.isEmpty(respList)) {
            return;
        }
        Long cid = device.getCid();
        Map<String, ZktDeviceCmdDto> cmdRespMap = Lists.toMap(respList, ZktDeviceCmdDto::getCmdId);
        List<String> cmdBids = new ArrayList<>(cmdRespMap.keySet());
        // A single batch query loads every stored command that was answered in this request.
        List<DeviceCmdDO> cmdList = actionService.findCmdByBids(cid, cmdBids);
        if (Argument.isEmpty(cmdList)) {
            return;
        }
        Map<String, DeviceCmdDO> cmdMap = Lists.toMap(cmdList, BaseDO::getBid);
        // Walks the response ids rather than the stored commands, so ids with no stored command
        // are skipped one by one.
        cmdBids.forEach(cmdId -> {
            DeviceCmdDO deviceCmdDO = cmdMap.get(cmdId);
            if (deviceCmdDO == null) {
                return;
            }
            ZktDeviceCmdDto cmdDto = cmdRespMap.get(cmdId);
            Integer code = cmdDto.getCode();
            // The description stays empty when the device sent no code; otherwise the code is
            // translated into its text.
            String desc = cmdDto.getCode() == null ? "" : ZktAccCmdRespCode.getDesc(code);
            // Success decides the status alone: isSuccess gives responsed, and anything else gives
            // responsed_result_failed with the description attached.
            actionService.updateCmdStatus(cid, cmdId, cmdDto.isSuccess() ? CmdStatus.responsed : CmdStatus.responsed_result_failed, desc);

            String cmd = deviceCmdDO.getCmd();
        });
    }

    //endregion 命令响应结果

    //region 注册事件处理
    @Override
    public String handleRegistry(String devNo, String requestBody) {
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        // TODO 获取列表数据
        LinkedCaseInsensitiveMap<String> deviceDataMap = ZktAccDataTransUtils.parseRegistryData(requestBody);
        // The parsed map ignores case, so a key sent as "ipaddress" still matches "IPAddress".
        String ipAddress = deviceDataMap.get("IPAddress");
        device.setLastConnIp(ipAddress);

        String zkFPVersion = deviceDataMap.get("~ZKFPVersion");
        String maxUserCount = deviceDataMap.get("~MaxUserCount");
        String maxAttLogCount = deviceDataMap.get("~MaxAttLogCount");
        String maxUserFingerCount = deviceDataMap.get("~MaxUserFingerCount");
        String maxBioPhotoCount = deviceDataMap.get("~MaxBioPhotoCount");
        String fvFunOn = deviceDataMap.get("FvFunOn");
        String faceFunOn = deviceDataMap.get("FaceFunOn");
        String fingerFunOn = deviceDataMap.get("FingerFunOn");
        String bioPhotoFun = deviceDataMap.get("BioPhotoFun");
        String stringPinFunOn = deviceDataMap.get("StringPinFunOn");
        ZktDeviceInfo zktDeviceInfo = new ZktDeviceInfo();
        zktDeviceInfo.setFpVersion(zkFPVersion);
        List<String> supports = new ArrayList<>();
        // A function counts as supported only when its flag is exactly "1"; a missing flag or any
        // other value leaves it out.
        if (StringUtils.equals("1", faceFunOn)) {
            supports.add(ZktSupportFunc.FACE.name());
        }
        if (StringUtils.equals("1", bioPhotoFun)) {
            supports.add(ZktSupportFunc.BIO_PHOTO.name());
        }
        if (StringUtils.equals("1", fingerFunOn)) {
            supports.add(ZktSupportFunc.FP.name());
        }
        zktDeviceInfo.setSupportFunc(supports);
        // createEmpCmd and delBioData later read this JSON back and consult isSupport before
        // adding photo or fingerprint commands.
        device.setDeviceInfoExt(GsonUtil.toJson(zktDeviceInfo));
        ZktMemoryInfo zktMemoryInfo = new ZktMemoryInfo();
        // Integer.valueOf throws a NumberFormatException when a limit key is missing (null) or not
        // numeric. The method then exits before the device row is updated.
        zktMemoryInfo.setUserMaxCount(Integer.valueOf(maxUserCount));
        zktMemoryInfo.setLogMaxCount(Integer.valueOf(maxAttLogCount));
        zktMemoryInfo.setFpMaxCount(Integer.valueOf(maxUserFingerCount));
        zktMemoryInfo.setFaceMaxCount(Integer.valueOf(maxBioPhotoCount));
        device.setMemoryInfoExt(GsonUtil.toJson(zktMemoryInfo));
        ZktFirmwareInfo firmwareInfo = new ZktFirmwareInfo();
        String firmVer = deviceDataMap.get("FirmVer");
        firmwareInfo.setFirmwareVersion(firmVer);
        device.setFirmwareInfoExt(GsonUtil.toJson(firmwareInfo));

        // The login time and online flag are set just before the selective update, so they are
        // saved together with the parsed information.
        device.setGmtLogin(LocalDateTime.now());
        device.setOnline(OnlineStatus.YES.getStatus());

        deviceService.updateSelective(device);
        // 自己的资源id携带到下一次请求之中
        String registryCode = UUID.randomUUID().toString();
        registryCode = registryCode.replace("-", "");
        ZktAccRegistryCmd respCmd = new ZktAccRegistryCmd(registryCode);
        return respCmd.getData();
    }
    //endregion 注册事件处理

    //region 请求数据
    @Override
    public String handlePush(String devNo) {
        // A push request gets the same fixed configuration as a new connection.
        return initConnectionData(devNo, "");
    }

    //endregion 请求数据

    //region queryData处理
    @Override
    public void handleQueryData(String devNo, String type, String tablename, String count, String packcnt,
                                String packidx, String cmdId, List<String> bodyData) {
        // The device must be known and belong to a positive cid, otherwise the data is logged as
        // from an unknown device and discarded.
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            log.error("未知设备： devNo: {}", devNo);
            return;
        }
        Long cid = device.getCid();
        // Only table-data queries are handled; type is dereferenced directly, so a null type
        // throws.
        if (type.equals(ZktCons.ACC_TABLE_DATA)) {
            // A switch on a null String throws a NullPointerException; table names other than the
            // transaction table fall to default and are ignored.
            switch (tablename) {
                // 获取已有数据
                case ZktCons.ACC_TABLE_NAME_TRANSACTION:
                    // Parses the transaction lines into log DTOs; an empty result ends the call
                    // without signing anything in.
                    List<ZktAttLogDto> attLogDtoList = new ZktAccAccessRecordRequest(bodyData).parse();
                    if (Argument.isEmpty(attLogDtoList)) {
                        return;
                    }
                    List<SignInfo> signInfoList = attLogDtoList.stream().map(item -> {
                                String devEmpNo = item.getDevEmpNo();
                                // TODO 规则
                                EmployeeDto emp = employeeService.findEmpByRule4Device(cid, devEmpNo);
                                // When no employee matches the device number under the company
                                // rule, the record is still kept, with eid 0 and an empty job
                                // number.
                                Integer eid = 0;
                                String jobNo = "";
                                if (emp != null) {
                                    eid = emp.getEid();
                                    jobNo = emp.getEmployeeCode();
                                }
                                // Maps the device's verify code to the platform's verify enum,
                                // whose value is stored on the record.
                                MachineVerifyEnum verify = ZktDataTypeUtils.getVerify(item.getVerify());
                                // The device time arrives as a Date and is converted to
                                // LocalDateTime for the sign-in record.
                                SignInfo signInfo = new SignInfo(eid, devNo, DateUtils.dateToLocalDateTime(item.getTime()));
                                signInfo.setDevEmpNo(devEmpNo);
                                signInfo.setVerify(verify.getValue());
                                signInfo.setSourceData(item.getSourceData());
                                signInfo.setJobNo(jobNo);
                                // Carries the device's time-device bid so each record can be tied
                                // to that device.
                                signInfo.setTimeDeviceBid(device.getTimeDeviceBid());
                                return signInfo;
                            }
                    ).collect(Collectors.toList());
                    // The whole batch of converted records goes to signIn in one call for this
                    // company and protocol.
                    actionService.signIn(cid, amType, signInfoList);
                    break;
                default:
                    break;
            }
        }
    }
    //endregion queryData处理

    //region uploadData处理
    @Override
    public void handleUploadData(String devNo, String table, String tablename, List<String> data) {
        // Picks the handler by the table field; a blank table or one no handler registered is
        // dropped silently. The handler receives tablename and the raw lines.
        if (Argument.isBlank(table)) {
            return;
        }
        IZktUploadDataHandler handler = zktAccUploadDataHandlerMap.get(table);
        if (handler == null) {
            return;
        }
        handler.handleData(devNo, tablename, data);
    }
    //endregion uploadData处理

    //region getCmdData处理
    @Override
    public String getCmdData(String devNo, String ip) {
        // No access-specific logic; command fetching is the superclass behaviour.
        return super.getCmdData(devNo, ip);
    }

    //endregion getCmdData处理

    //region 设置系统参数
    @Override
    public void syncDeviceOptions(String devNo, String info) {
        // LastConnIP得单独处理
    }

    //endregion 设置系统参数

    //region 心跳
    @Override
    public void handlePing(String devNo, String ipAddr) {
        // Heartbeats use the superclass handling unchanged.
        super.handlePing(devNo, ipAddr);
    }
    //endregion 心跳

    public void delBioData(Long cid, Integer eid, BioDataType bioType) {
        // A null eid, a non-positive cid or a null type ends the call without producing commands.
        if (Argument.isNull(eid) || Argument.isNotPositive(cid) || bioType == null) {
            return;
        }
        // Finds every machine of this protocol that the employee is bound to; the same delete
        // commands are later queued on each one.
        List<MachineDto> machineList = machineService.getEmpMachine(cid, eid, amType.getValue());
        if (Argument.isEmpty(machineList)) {
            return;
        }

        // The device employee number follows the company's empNo rule, as for the other commands:
        // the eid itself without a rule, else the employee's property named by the rule.
        PtiDeviceConfigDO config = deviceConfigService.get(cid);
        String rule = config == null ? null : config.getEmpNoRule();
        EmployeeDto emp = employeeService.findByEid(cid, eid, rule);
        // A missing employee yields "", so the check below stops. With no rule, eid 42 becomes
        // "42". With a rule, the employee property of that name is used, defaulting to "".
        String empNo = emp == null ? "" : Argument.isBlank(rule) ? eid.toString() : MapUtils.getString(emp.getAllPropertys(), rule, "");
        // Without a device employee number the device cannot identify whom to delete, so the error
        // is logged and nothing is queued.
        if (Argument.isBlank(empNo)) {
            log.error("删除的员工转换后的工号是空");
            return;
        }
        List<ZktAbstractCmd> cmds = new ArrayList<>();
        switch (bioType) {
            // Only the bio-photo type builds a command here.
            case BIO_PHOTO:
                cmds.add(new ZktAccDeleteBioPhotoCmd(eid, empNo));
                break;
            default:
                break;
        }
        machineList.forEach(machine -> {
            // The same command list is queued on each bound machine, always under the
            // SYNC_BIO_PHOTO action.
            actionService.produceCmd(cid, amType, machine.getMachineNo(), cmds, CmdAction.SYNC_BIO_PHOTO);
        });
    }

    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        // Missing company, device number or employees makes this a no-op, and so does an unknown
        // device below.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)) {
            return;
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null) {
            return;
        }
        String deviceInfoExt = device.getDeviceInfoExt();
        if (Argument.isBlank(deviceInfoExt)) {
            log.error("unknown_deviceInfo 未知设备固件信息", cid, devNo);
            // TODO 可以通过其他接口获取设备的支持
        }
        // Without stored device information a default ZktDeviceInfo is used, so whether photos are
        // sent then depends on that object's defaults.
        ZktDeviceInfo deviceInfo = Argument.isNotBlank(deviceInfoExt) ? GsonUtil.fromJson(deviceInfoExt, ZktDeviceInfo.class) : new ZktDeviceInfo();

        // One batch call fetches the IC cards of all employees at once, keyed by eid.
        Map<Integer, List<ICDto>> empIcMapTemp = machineService.getEmpIc(cid, addEmps.stream().map(BaseInfo::getEid).collect(Collectors.toList()));
        if (MapUtils.isEmpty(empIcMapTemp)) {
            // A null or empty result is replaced by an empty map, so the lookups below need no
            // null check.
            empIcMapTemp = Collections.EMPTY_MAP;
        }
        // The lambda needs an effectively final variable, and empIcMapTemp may have been
        // reassigned above.
        Map<Integer, List<ICDto>> finalEmpIcMapTemp = empIcMapTemp;
        List<ZktAbstractCmd> cmds = new ArrayList<>();
        addEmps.forEach(empInfo -> {
            Integer eid = empInfo.getEid();
            String empName = empInfo.getEmpName();
            String empNo = empInfo.getEmpNo();
            // isAdmin picks the device role value, ADMIN for administrators and USER otherwise.
            ZktAccEmpCmd empCmd = new ZktAccEmpCmd(eid, empNo, empName, empInfo.isAdmin() ? ZktRoleVal.ADMIN.getVal() : ZktRoleVal.USER.getVal());
            List<ICDto> empIc = finalEmpIcMapTemp.get(eid);
            if (Argument.isNotEmpty(empIc)) {
                // Only the first IC card of an employee is written to the device; employees
                // without cards get no card number.
                empCmd.setCardNo(empIc.get(0).getIcNo());
            }
            // For each employee the user command comes first, then the authorization, then the
            // optional photo, so the user exists before the rest refers to them.
            cmds.add(empCmd);
            cmds.add(new ZktAccSetUserAuthorizeCmd(eid, empNo));

            // 更照片
            if (deviceInfo.isSupport(ZktSupportFunc.BIO_PHOTO.name())) {
                // The photo comes from the stored bio records, not from the EmpInfo; no stored
                // photo means no photo command.
                ZktAbstractCmd bioPhotoCmd = _generateBioPhotoCmd(cid, eid, empNo);
                if (bioPhotoCmd != null) {
                    cmds.add(bioPhotoCmd);
                }
            }
        });
        // All employees' commands are queued together in one call for this device and action.
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        // For each employee three deletions are queued in order: authorization, templates, then
        // the user record.
        if (Argument.isNotPositive(cid) || StringUtils.isBlank(devNo) || Argument.isEmpty(delEmps)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        for (EmpInfo empInfo : delEmps) {
            Integer eid = empInfo.getEid();
            String empNo = empInfo.getEmpNo();
            cmds.add(new ZktAccDeleteEmpAuthorizeCmd(eid, empNo));
            cmds.add(new ZktAccDeleteEmpTemplateV10Cmd(eid, empNo));
            cmds.add(new ZktAccDeleteEmpCmd(eid, empNo));
        }
        // A single produceCmd call queues the commands of every employee in the list.
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
        // Each face entry is treated as a plain EmpInfo, so it is sent through the same user,
        // authorization and stored-photo path as createEmpCmd.
        this.createEmpCmd(cid, devNo, empFaceInfoList.stream().map(i -> (EmpInfo) i).collect(Collectors.toList()), action);
    }

    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empFpInfoList, CmdAction action) {
        // Fingerprint requests are handled exactly like plain employee creation, with no checks of
        // their own.
        this.createEmpCmd(cid, devNo, empFpInfoList, action);
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo data, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(data)) {
            return;
        }
        // createEmpCmd reads only the eid, name, number and admin flag from this entry; the photo
        // comes from the stored bio records.
        this.createEmpCmd(cid, devNo, Collections.singletonList(data), action);
    }

    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> devEmpNos, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(devEmpNos)) {
            return;
        }
        List<EmpInfo> empInfoList = new ArrayList<>();
        devEmpNos.forEach(devEmpNo -> {
            EmpInfo empInfo = new EmpInfo();
            // Only the device employee number is known here, so eid is set to 0 and the number
            // drives the deletion commands.
            empInfo.setEid(0);
            empInfo.setEmpNo(devEmpNo);
            empInfoList.add(empInfo);
        });
        delEmpCmd(cid, devNo, empInfoList, action);
    }

    @Override
    public void createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        // A missing argument or a start after the end throws BizException; equal start and end
        // times pass.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(startTime) || Argument.isNull(endTime) || startTime.isAfter(endTime)) {
            throw new BizException("缺少参数");
        }

        // One command is built per call and queued under the SYNC_ATTLOG action.
        ZktAccSyncAttLogCmd cmd = new ZktAccSyncAttLogCmd(true);
        actionService.produceCmd(cid, amType, devNo, cmd, CmdAction.SYNC_ATTLOG);
    }

    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        // empBioInfo is dereferenced at once, so null input throws a NullPointerException.
        Integer eid = empBioInfo.getEid();
        String empNo = empBioInfo.getEmpNo();
        BioDataType bioDataType = empBioInfo.getBioDataType();
        List<String> indexList = empBioInfo.getIndexList();

        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null) {
            return;
        }
        String deviceInfoExt = device.getDeviceInfoExt();
        // Unlike createEmpCmd, no deletion is attempted when the device's capabilities were never
        // stored.
        if (Argument.isBlank(deviceInfoExt)) {
            log.error("unknown_deviceInfo 未知设备固件信息", cid, devNo);
            return;
        }
        ZktDeviceInfo deviceInfo = GsonUtil.fromJson(deviceInfoExt, ZktDeviceInfo.class);

        List<AbstractCmd> cmds = new ArrayList<>();
        // A switch on a null type throws a NullPointerException; types other than BIO_PHOTO and FP
        // add nothing.
        switch (bioDataType) {
            case BIO_PHOTO:
                // Each deletion is added only if the device reported that function at
                // registration.
                if (deviceInfo.isSupport(ZktSupportFunc.BIO_PHOTO.name())) {
                    cmds.add(new ZktAccDeleteBioPhotoCmd(eid, empNo));
                }
                break;
            case FP:
                if (deviceInfo.isSupport(ZktSupportFunc.FP.name())) {
                    cmds.add(new ZktAccDeleteEmpTemplateV10Cmd(eid, empNo));
                }
                break;
            default:
                break;
        }
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void syncBioData(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        // TODO
    }

    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        return Response.success();
    }

    @Override
    public Response importAttendance(Long cid, String empNo, String name, LocalDateTime signTime, AMProtocolType amTypes, String devNo) {
        return Response.success();
    }

    @Override
    public Response queryAttendanceRecord(Long cid, String startTime, String endTime, String devNo) {
        return Response.success();
    }

    @Override
    public Response createAnyCmd(Long cid, String cmd, String devNo) {
        return Response.success();
    }

    //region 工具方法
    @Override
    protected ZktAbstractCmd transferCmd(boolean isZktFaceBioData, DeviceCmdDO cmd) {
        // Rebuilds a concrete device command from a stored one by turning its JSON params into the
        // class that matches its code.
        Long cid = cmd.getCid();
        String cmdCode = cmd.getCmd();
        Integer eid = cmd.getEid();
        String devEmpNo = cmd.getDevEmpNo();
        String params = cmd.getParams();

        ZktAbstractCmd resp = null;
        // valueOf runs outside the try, so an unknown code throws IllegalArgumentException to the
        // caller. Parse failures inside the try return null instead.
        CmdCodeEnum cmdCodeEnum = CmdCodeEnum.valueOf(cmdCode);
        try {
            switch (cmdCodeEnum) {
                case ADD_EMP:
                    resp = GsonUtil.fromJson(params, ZktAccEmpCmd.class);
                    break;
                case ADD_USER_AUTHORIZE:
                    resp = GsonUtil.fromJson(params, ZktAccSetUserAuthorizeCmd.class);
                    break;
                case ADD_BIO_PHOTO:
                    // Bio photos need their stored path turned into a full URI, so they are not
                    // deserialized directly.
                    resp = _transferBioPhotoCmd(cid, eid, params);
                    break;
                case DEL_EMP:
                    resp = GsonUtil.fromJson(params, ZktAccDeleteEmpCmd.class);
                    break;
                case DEL_USER_AUTHORIZE:
                    resp = GsonUtil.fromJson(params, ZktAccDeleteEmpAuthorizeCmd.class);
                    break;
                case DEL_FP:
                    resp = GsonUtil.fromJson(params, ZktAccDeleteEmpTemplateV10Cmd.class);
                    break;
                case DEL_BIO_PHOTO:
                    resp = GsonUtil.fromJson(params, ZktAccDeleteBioPhotoCmd.class);
                    break;
                case SYNC_ATT_LOG:
                    resp = GsonUtil.fromJson(params, ZktAccSyncAttLogCmd.class);
                    break;
                // Codes with no access-device command here produce null.
                default:
                    resp = null;
                    break;
            }
        } catch (Exception e) {
            // Any deserialization error is printed and turned into a null result.
            e.printStackTrace();
            return null;
        }
        return resp;
    }

    private ZktAbstractCmd _transferBioPhotoCmd(Long cid, Integer eid, String params) {
        // Returns null for a non-positive cid, blank params or a null eid, so the caller gets no
        // command.
        if (Argument.isNotPositive(cid) || Argument.isBlank(params) || eid == null) {
            return null;
        }
        ZktAccSetBioPhotoCmd bioPhotoCmd = GsonUtil.fromJson(params, ZktAccSetBioPhotoCmd.class);
        String data = bioPhotoCmd.getPhoto();
        // Adds the configured prefix to the stored photo value; with prefix "base/" and stored
        // "abc.jpg" the device receives "base/abc.jpg".
        bioPhotoCmd.setPhoto(this.bioPhotoUriPrefix + data);
        return bioPhotoCmd;
    }

    private ZktAbstractCmd _generateBioPhotoCmd(Long cid, Integer eid, String empNo) {
        // Uses only the first stored bio-photo record of the employee. With none it returns null,
        // and createEmpCmd then adds no photo command.
        List<DeviceBioInfoDO> bioPhotoList = bioService.listEmpBioInfo(cid, eid, amType, BioDataType.BIO_PHOTO);
        if (Argument.isEmpty(bioPhotoList)) {
            return null;
        }
        return new ZktAccSetBioPhotoCmd(eid, empNo, bioPhotoList.get(0).getData());
    }
    //endregion 工具方法
}
