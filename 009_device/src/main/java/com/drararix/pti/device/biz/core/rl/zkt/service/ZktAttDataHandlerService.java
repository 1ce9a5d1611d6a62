/*
 * Serves the device side of a ZKT terminal protocol. It answers connection setup, pings, option
 * and data uploads, and command polls, and it queues employee and biometric commands. Commands
 * queued through actionService.produceCmd are fetched when the device polls in getCmdData.
 * transferCmd turns each stored row into a ZktAbstractCmd, and _generateCmdData renders the
 * results as CRLF-separated text. The device's replies reach handleCmdRespResult, which updates
 * each command's status. syncDeviceOptions parses device capabilities into JSON in deviceInfoExt,
 * and the command builders read that JSON back to decide which fingerprint, face and bio-photo
 * commands to emit.
 */
package com.drararix.pti.device.biz.core.rl.zkt.service;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.cons.TimeZoneEnum;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktDelBioDataCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktDelBioPhotoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktDelEmpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktDelFaceCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktDelFpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktGetUserInfoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktInitConfig;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktRebootCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktSetBioPhotoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktSetBioTemplateCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktSetEmpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktSetFaceCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktSetFpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktSyncAttLogCmd;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.usercmd.ZktDeleteUserCmd;
import com.drararix.pti.device.biz.core.rl.common.BaseInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktResponseCode;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktRoleVal;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktSupportFunc;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktTemplateBioType;
import com.drararix.pti.device.biz.core.rl.zkt.handler.IZktUploadDataHandler;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.ZktAttLogHandlerImpl;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.ZktAttPhotoHandlerImpl;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.ZktBioDataHandlerImpl;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.ZktErrorLogHandlerImpl;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.ZktOperlogHandlerImpl;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.ZktPushOptionsHandlerImpl;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktDeviceCmdDto;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktDeviceInfo;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktFirmwareInfo;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktMemoryInfo;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.BioData;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.NZktBioData;
import com.drararix.pti.device.biz.core.rl.zkt.response.ZktDeviceCmdResponse;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.time.device.domain.dto.DeviceDetailDto;
import com.drararix.time.device.domain.dto.machine.ICDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 中控 data/iclock
 * </p>
 *
 */
@Service
public class ZktAttDataHandlerService extends ZktAbstractDataHandlerService implements SmartInitializingSingleton {

    private static final Logger log = LoggerFactory.getLogger(ZktAttDataHandlerService.class);

    /**
     * Prepended to the stored photo path in _transferBioPhotoCmd. It falls back to "/cdnstatic"
     * when the property is not configured.
     */
    @Value("${zkt.biophoto.uri.prefix:/cdnstatic}")
    protected String bioPhotoUriPrefix;

    /**
     * Passed to every device lookup, bio-data query and command production in this class, so only
     * records of this protocol type are matched.
     */
    protected static final AMProtocolType amType = AMProtocolType.ZKT;

    @Autowired
    private ZktAttLogHandlerImpl zktAttlogHandlerImpl;

    @Autowired
    private ZktBioDataHandlerImpl zktBioDataHandlerImpl;

    @Autowired
    private ZktOperlogHandlerImpl zktOperlogHandlerImpl;

    @Autowired
    private ZktPushOptionsHandlerImpl zktPushOptionsHandlerImpl;

    @Autowired
    private ZktAttPhotoHandlerImpl zktAttPhotoHandlerImpl;

    @Autowired
    private ZktErrorLogHandlerImpl zktErrorLogHandlerImpl;


    /**
     * Keyed by each handler's getTable() value and read by handleUploadData. It is a
     * ConcurrentHashMap because uploads can be looked up from several request threads.
     */
    private Map<String, IZktUploadDataHandler> zktUploadDataHandlerMap = new ConcurrentHashMap<>();

    /**
     * Runs once all singleton beans exist, so every autowired handler is injected before it is
     * registered. Until this runs the map is empty and handleUploadData drops every upload.
     */
    @Override
    public void afterSingletonsInstantiated() {
        addToMap(
                zktAttlogHandlerImpl,
                zktOperlogHandlerImpl,
                zktBioDataHandlerImpl,
                zktPushOptionsHandlerImpl,
                zktAttPhotoHandlerImpl,
                zktErrorLogHandlerImpl
        );
    }

    /**
     * Handlers are put in argument order, so if two handlers return the same table the later one
     * replaces the earlier.
     */
    private void addToMap(IZktUploadDataHandler... dataHandlerArr) {
        for (IZktUploadDataHandler itemHandler : dataHandlerArr) {
            zktUploadDataHandlerMap.put(itemHandler.getTable(), itemHandler);
        }
    }

    /**
     * Builds the option text sent to a device when it connects. An unknown device, a non-positive
     * cid or a missing machine record gets a plain "OK" with no configuration.
     */
    @Override
    public String initConnectionData(String devNo, String pushOptionsFlag) {
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            // 设备不存在
            return "OK";
        }
        DeviceDetailDto detailDto = machineService.getDevice(device.getCid(), device.getTimeDeviceBid());
        if (detailDto == null) {
            return "OK";
        }

        // The device's configured time zone is resolved with UTC_E_08 passed as the default, and
        // getTz() gives the integer offset that is sent.
        int timeZone = TimeZoneEnum.getEnum(detailDto.getTimeZone(), TimeZoneEnum.UTC_E_08).getTz();

        ZktInitConfig config = new ZktInitConfig(devNo);
        // The four stamps start at "0" and the delays, transfer settings, flags and encrypt value
        // are fixed. Only the time zone and pushOptionsFlag change from device to device.
        config.setAttlogStamp("0");
        config.setOperlogStamp("0");
        config.setAttphotoStamp("0");
        config.setBioDataStamp("0");
        config.setErrorDelay(10);
        config.setDelay(5);
        config.setTransInterval(1);
        config.setTransTimes("4:10,23:10");
        config.setTransFlag("101100011101");
        // Concatenating with "" turns the int offset into its decimal text, as the config setter
        // takes a String.
        config.setTimeZone(timeZone + "");
        config.setRealtime(1);
        config.setEncrypt("0");
        config.setPushOptionsFlag(pushOptionsFlag);

        // getData on the config produces the final text. It is logged and returned unchanged to
        // the caller.
        String initData = config.getData();
        log.info("zkt_initConnection params:{}", initData);
        return initData;
    }

    /**
     * Stores the capability line the device uploads. A blank line, or one with fewer than ten
     * comma-separated fields, only marks the device online through updateDeviceStatus and persists
     * nothing else.
     */
    @Override
    public void syncDeviceOptions(String devNo, String deviceData) {
        log.info("syncDeviceOptions 考勤机上传更新数据 devNo: {}  deviceData: {} ", devNo, deviceData);
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null) {
            return;
        }
        if (Argument.isBlank(deviceData)) {
            deviceService.updateDeviceStatus(device.getCid(), amType.getValue(), devNo, OnlineStatus.YES);
            return;
        }
        // 固件版本,用户数,指纹数,记录数,IP,指纹版本,人脸版本,人脸模板点数,人脸数,功能支持标识
        String[] split = deviceData.split(",");
        // Ten fields are required because indexes 0 to 9 are all read below. A line such as
        // "v1,5,3" has three fields, so it only refreshes the online status.
        if (split.length < 10) {
            deviceService.updateDeviceStatus(device.getCid(), amType.getValue(), devNo, OnlineStatus.YES);
            return;
        }
        ZktFirmwareInfo firmwareInfo = new ZktFirmwareInfo();
        firmwareInfo.setFirmwareVersion(split[0]);

        ZktMemoryInfo memoryInfo = new ZktMemoryInfo();
        // Non-numeric user, fingerprint and log counts become 0. The face count and face point
        // count at indexes 8 and 7 default to 12 instead, so "x" there is stored as 12.
        memoryInfo.setUserCount(NumberUtils.toInt(split[1], 0));
        memoryInfo.setFpCount(NumberUtils.toInt(split[2], 0));
        memoryInfo.setLogCount(NumberUtils.toInt(split[3], 0));
        memoryInfo.setFaceCount(NumberUtils.toInt(split[8], 12));
        // Field 4 is written straight onto the device entity as its last connection IP, not into
        // one of the JSON info objects.
        device.setLastConnIp(split[4]);

        ZktDeviceInfo deviceInfo = new ZktDeviceInfo();
        deviceInfo.setFpVersion(split[5]);
        deviceInfo.setFaceVersion(split[6]);
        deviceInfo.setFacePointCount(NumberUtils.toInt(split[7], 12));

        // The last field is read as a flag string. Characters 0 to 2 enable FP, FACE and PHOTO
        // when they are '1'. Characters 3 and 4 are read only when the string is exactly five
        // long. For example "11011" gives FP, FACE, BIO_PHOTO and BIO_DATA, while "1111" gives
        // only FP, FACE and PHOTO.
        char[] chars = split[9].toCharArray();
        List<String> supports = new ArrayList<>(chars.length);
        if (StringUtils.equals("1", String.valueOf(chars[0]))) {
            supports.add(ZktSupportFunc.FP.name());
        }
        if (StringUtils.equals("1", String.valueOf(chars[1]))) {
            supports.add(ZktSupportFunc.FACE.name());
        }
        if (StringUtils.equals("1", String.valueOf(chars[2]))) {
            supports.add(ZktSupportFunc.PHOTO.name());
        }
        if (chars.length == 5) {
            if (StringUtils.equals("1", String.valueOf(chars[3]))) {
                supports.add(ZktSupportFunc.BIO_PHOTO.name());
            }
            if (StringUtils.equals("1", String.valueOf(chars[4]))) {
                supports.add(ZktSupportFunc.BIO_DATA.name());
            }
        }
        deviceInfo.setSupportFunc(supports);

        // The three info objects are saved as JSON columns. deviceInfoExt is parsed back into
        // ZktDeviceInfo by getCmdData, createEmpCmd, delEmpCmd, delBioData and both syncBioData
        // methods.
        device.setFirmwareInfoExt(GsonUtil.toJson(firmwareInfo));
        device.setDeviceInfoExt(GsonUtil.toJson(deviceInfo));
        device.setMemoryInfoExt(GsonUtil.toJson(memoryInfo));
        // Online status and login time are set on the same entity so that one updateDevice call
        // saves them together with the parsed info.
        device.setOnline(OnlineStatus.YES.getStatus());
        device.setGmtLogin(LocalDateTime.now());
        deviceService.updateDevice(device);
    }

    /**
     * Handles a device heartbeat. A device with no record or a non-positive cid is passed to
     * setConnectCache. A known device is marked online using its stored login time and the
     * caller's IP.
     */
    @Override
    public void handlePing(String devNo, String ipAddr) {
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            // 设备不存在
            setConnectCache(devNo);
            return;
        }
        this.setDeviceOnline(device.getCid(), amType, devNo, device.getGmtLogin(), ipAddr);
    }

    /**
     * Routes an upload to the handler registered for its table. A blank or unregistered table is
     * silently ignored, and tablename and the raw lines are passed on unchanged.
     */
    @Override
    public void handleUploadData(String devNo, String table, String tablename, List<String> data) {
        if (Argument.isBlank(table)) {
            return;
        }
        IZktUploadDataHandler handler = zktUploadDataHandlerMap.get(table);
        if (handler == null) {
            return;
        }
        handler.handleData(devNo, tablename, data);
    }

    /**
     * Answers a device's command poll. An unknown device is logged and gets "OK".
     */
    @Override
    public String getCmdData(String devNo, String ip) {
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null) {
            log.error("unknown_device amType: {}, devNo: {}", amType, devNo);
            // 设备不存在
            return "OK";
        }

        Long cid = device.getCid();

        // The device is marked online before the pending-command check, so a poll also counts as a
        // heartbeat when nothing is queued.
        setDeviceOnline(cid, amType, devNo, device.getGmtLogin(), ip);
        boolean hasCmd = actionService.hasCmd(cid, amType, devNo);
        if (!hasCmd) {
            return "OK";
        }
        // At most 40 queued commands are fetched per poll. If filerSingletonCmd returns a command,
        // only that one is converted and sent this time. The other fetched rows are neither
        // converted nor passed to updateCmd4Send in this poll.
        final int EACH_TIME = 40;
        List<DeviceCmdDO> cmdDataList = actionService.getNextCmds(cid, amType, devNo, EACH_TIME);
        DeviceCmdDO singletonCmd = filerSingletonCmd(cmdDataList);
        if (singletonCmd != null) {
            cmdDataList = Collections.singletonList(singletonCmd);
        }
        String deviceInfoExt = device.getDeviceInfoExt();
        // devNo 对应  isZktFaceBioData
        ZktDeviceInfo deviceInfo = GsonUtil.fromJson(deviceInfoExt, ZktDeviceInfo.class);
        boolean isZktFaceBioData = deviceInfo != null && deviceInfo.isZktFaceBioData();

        // Rows that cannot be converted are marked error inside _transferCmds. Rows whose text
        // renders are marked sent inside _generateCmdData.
        List<ZktAbstractCmd> cmds = _transferCmds(cid, isZktFaceBioData, cmdDataList);
        return _generateCmdData(cid, devNo, cmds);
    }

    /**
     * Applies the device's replies to queued commands. The reply lines are parsed into DTOs keyed
     * by command id, and those ids are looked up as bids among the stored commands. Each match
     * becomes responsed or responsed_result_failed, depending on isSuccess, with the description
     * mapped from the reply code. Ids with no stored command are skipped.
     */
    @Override
    public void handleCmdRespResult(String devNo, List<String> data) {
        ZktDeviceCmdResponse deviceCmd = new ZktDeviceCmdResponse(data);
        List<ZktDeviceCmdDto> responseList = deviceCmd.parse();
        if (Argument.isEmpty(responseList)) {
            return;
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            return;
        }

        Long cid = device.getCid();

        // 查询指令bid列表
        Map<String, ZktDeviceCmdDto> cmdRespMap = Lists.toMap(responseList, ZktDeviceCmdDto::getCmdId);
        List<String> cmdBids = new ArrayList<>(cmdRespMap.keySet());
        List<DeviceCmdDO> cmdList = actionService.findCmdByBids(cid, cmdBids);
        if (Argument.isEmpty(cmdList)) {
            return;
        }
        Map<String, DeviceCmdDO> cmdMap = Lists.toMap(cmdList, BaseDO::getBid);
        cmdBids.forEach(cmdId -> {
            DeviceCmdDO deviceCmdDO = cmdMap.get(cmdId);
            if (deviceCmdDO == null) {
                return;
            }
            ZktDeviceCmdDto cmdDtos = cmdRespMap.get(cmdId);
            actionService.updateCmdStatus(
                    cid,
                    cmdId,
                    cmdDtos.isSuccess() ? CmdStatus.responsed : CmdStatus.responsed_result_failed,
                    ZktResponseCode.getDesc(cmdDtos.getCode()));

            deviceCmdDO.getCmd();
        });

    }

    /**
     * Registration and push requests are both acknowledged with "OK" and change no state.
     */
    @Override
    public String handleRegistry(String devNo, String requestBody) {
        return "OK";
    }

    @Override
    public String handlePush(String devNo) {
        return "OK";
    }

    /**
     * Query data sent by the device is accepted and discarded.
     */
    @Override
    public void handleQueryData(String devNo, String type, String tablename, String count, String packcnt, String packidx, String cmdId, List<String> bodyData) {
    }

    /**
     * Queues, for each employee, a set-user command followed by fingerprint, face and bio-photo
     * commands for whichever functions the device reports. All are sent in one produceCmd call, so
     * each user's record precedes its biometric commands. Missing capability JSON is logged, and
     * building continues with a fresh ZktDeviceInfo.
     */
    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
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
        }
        ZktDeviceInfo deviceInfo = Argument.isNotBlank(deviceInfoExt) ? GsonUtil.fromJson(deviceInfoExt, ZktDeviceInfo.class) : new ZktDeviceInfo();

        // Card data is fetched in one batch for all employees. An empty result is replaced by an
        // empty map so that the per-employee get below returns null and leaves the card unset.
        Map<Integer, List<ICDto>> empIcMapTemp = machineService.getEmpIc(cid, addEmps.stream().map(BaseInfo::getEid).collect(Collectors.toList()));
        if (MapUtils.isEmpty(empIcMapTemp)) {
            empIcMapTemp = Collections.EMPTY_MAP;
        }
        // A separate effectively final reference is needed because empIcMapTemp is reassigned
        // above and lambdas may capture only effectively final locals.
        Map<Integer, List<ICDto>> finalEmpIcMapTemp = empIcMapTemp;
        List<ZktAbstractCmd> cmds = new ArrayList<>();
        addEmps.forEach(empInfo -> {
            Integer eid = empInfo.getEid();
            String empName = empInfo.getEmpName();
            String empNo = empInfo.getEmpNo();
            // The admin flag selects the SUPER_ADMIN role value, and every other employee gets
            // USER.
            ZktSetEmpCmd empCmd = new ZktSetEmpCmd(eid, empNo, empName, empInfo.isAdmin() ? ZktRoleVal.SUPER_ADMIN.getVal() : ZktRoleVal.USER.getVal());
            List<ICDto> icDtos = finalEmpIcMapTemp.get(eid);
            if (Argument.isNotEmpty(icDtos)) {
                // Only the first card entry in the list is sent, even when an employee has
                // several.
                empCmd.setCard(icDtos.get(0).getIcNo());
            }
            cmds.add(empCmd);
            // The literal "FP" equals ZktSupportFunc.FP.name(), which is the value
            // syncDeviceOptions stores.
            if (deviceInfo.isSupport("FP")) {
                cmds.addAll(_generateFpCmds(cid, eid, empNo));
            }
            if (deviceInfo.isSupport(ZktSupportFunc.FACE.name())) {
                cmds.addAll(_generateFaceCmds(cid, eid, empNo, deviceInfo.isZktFaceBioData()));
            }
            if (deviceInfo.isSupport(ZktSupportFunc.BIO_PHOTO.name())) {
                cmds.addAll(_generateBioPhotoCmds(cid, eid, empNo));
            }
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    /**
     * Queues removal of employees and their biometrics. Unlike createEmpCmd, it logs and returns
     * without queuing anything when the capability JSON is blank.
     */
    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || StringUtils.isBlank(devNo) || Argument.isEmpty(delEmps)) {
            return;
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null) {
            return;
        }
        String deviceInfoExt = device.getDeviceInfoExt();
        if (Argument.isBlank(deviceInfoExt)) {
            log.error("unknown_deviceInfo 未知设备固件信息", cid, devNo);
            return;
        }
        ZktDeviceInfo deviceInfo = GsonUtil.fromJson(deviceInfoExt, ZktDeviceInfo.class);

        List<ZktAbstractCmd> cmds = new ArrayList<>();
        delEmps.forEach(emp -> {
            Integer eid = emp.getEid();
            String empNo = emp.getEmpNo();
            // Face removal follows the device's face mode: a bio-data delete of type FACE in bio
            // mode, and a classic face delete otherwise.
            if (deviceInfo.isSupport(ZktSupportFunc.FACE.name())) {
                if (deviceInfo.isZktFaceBioData()) {
                    cmds.add(new ZktDelBioDataCmd(eid, empNo, ZktTemplateBioType.FACE));
                } else {
                    cmds.add(new ZktDelFaceCmd(eid, empNo));
                }
            }
            if (deviceInfo.isSupport(ZktSupportFunc.BIO_PHOTO.name())) {
                cmds.add(new ZktDelBioPhotoCmd(eid, empNo));
            }
            if (deviceInfo.isSupport(ZktSupportFunc.FP.name())) {
                // A null index is passed here, whereas delBioData passes each requested
                // fingerprint index.
                cmds.add(new ZktDelFpCmd(eid, empNo, null));
            }
            // 删除撤销权限后再删除人
            cmds.add(new ZktDelEmpCmd(eid, empNo));
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    /**
     * Each face record is treated as an EmpInfo and goes through createEmpCmd. That resends the
     * user and every supported biometric, not only the face.
     */
    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
        createEmpCmd(cid, devNo, empFaceInfoList.stream().map(i -> (EmpInfo) i).collect(Collectors.toList()), action);
    }

    /**
     * Delegates to createEmpCmd unchanged, so fingerprints are queued together with the user and
     * any other supported biometrics.
     */
    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || StringUtils.isBlank(devNo) || Argument.isEmpty(empInfoList)) {
            return;
        }
        createEmpCmd(cid, devNo, empInfoList, action);
    }

    /**
     * Proceeds only when at least one photo URI is given. The URIs themselves are not passed on,
     * because createEmpCmd reads the photo through bioService.
     */
    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo data, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(data)) {
            return;
        }
        List<String> bioPhotoUri = data.getBioPhotoUri();
        if (Argument.isEmpty(bioPhotoUri)) {
            return;
        }
        createEmpCmd(cid, devNo, Collections.singletonList(data), action);
    }

    /**
     * Queues one delete-user command per device employee number. No device lookup or capability
     * check is made.
     */
    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> devEmpNos, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(devEmpNos)) {
            return;
        }
        List<ZktDeleteUserCmd> cmds = new ArrayList<>();
        devEmpNos.forEach(devEmpNo -> {
            ZktDeleteUserCmd cmd = new ZktDeleteUserCmd(devEmpNo);
            cmds.add(cmd);
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    /**
     * Missing arguments, or a start after the end, throw BizException. Equal start and end times
     * are accepted, and both are converted to Date for the command.
     */
    @Override
    public void createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(startTime) || Argument.isNull(endTime) || startTime.isAfter(endTime)) {
            throw new BizException("缺少参数");
        }
        ZktSyncAttLogCmd cmd = new ZktSyncAttLogCmd(DateUtils.localDateTimeToDate(startTime), DateUtils.localDateTimeToDate(endTime));
        actionService.produceCmd(cid, amType, devNo, cmd, CmdAction.SYNC_ATTLOG);
    }

    /**
     * Removes one type of biometric data for an employee. Invalid arguments throw, while an
     * unknown device or blank capability JSON returns without queuing anything.
     */
    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(empBioInfo)) {
            throw new BizException("缺少参数");
        }
        Integer eid = empBioInfo.getEid();
        String empNo = empBioInfo.getEmpNo();
        BioDataType bioDataType = empBioInfo.getBioDataType();
        List<String> indexStrList = empBioInfo.getIndexList();
        // Index strings are cleaned before parsing: blanks are dropped and duplicates removed. For
        // example ["3","","3","5"] becomes [3,5]. A non-numeric entry makes Integer.valueOf throw
        // NumberFormatException.
        List<Integer> indexList = Argument.isEmpty(indexStrList) ? Collections.EMPTY_LIST : indexStrList.stream().filter(i -> Argument.isNotBlank(i)).distinct().map(i -> Integer.valueOf(i)).collect(Collectors.toList());

        // devNo 对应  isZktFaceBioData
        DeviceDO device = deviceService.findByDevNo(amType, devNo);

        if (device == null) {
            return;
        }
        String deviceInfoExt = device.getDeviceInfoExt();
        if (Argument.isBlank(deviceInfoExt)) {
            log.error("unknown_deviceInfo 未知设备固件信息", cid, devNo);
            return;
        }
        ZktDeviceInfo deviceInfo = GsonUtil.fromJson(deviceInfoExt, ZktDeviceInfo.class);

        List<AbstractCmd> cmds = new ArrayList<>();
        // Each case adds commands only when the device supports the function. FACE applies only in
        // classic mode and ZKT_BIO_FACE only in bio mode, so a request that does not match the
        // device's mode produces no command. FP also needs at least one index.
        switch (bioDataType) {
            case BIO_PHOTO:
                if (deviceInfo.isSupport(ZktSupportFunc.BIO_PHOTO.name())) {
                    cmds.add(new ZktDelBioPhotoCmd(eid, empNo));
                }

                break;
            case FP:
                if (Argument.isNotEmpty(indexList)) {
                    if (deviceInfo.isSupport(ZktSupportFunc.FP.name())) {
                        indexList.forEach(index -> {
                            cmds.add(new ZktDelFpCmd(eid, empNo, index));
                        });
                    }
                }
                break;
            case FACE:
                if (deviceInfo.isSupport(ZktSupportFunc.FACE.name()) && !deviceInfo.isZktFaceBioData()) {
                    cmds.add(new ZktDelFaceCmd(eid, empNo));
                }
                break;
            case ZKT_BIO_FACE:
                if (deviceInfo.isSupport(ZktSupportFunc.FACE.name()) && deviceInfo.isZktFaceBioData()) {
                    cmds.add(new ZktDelBioDataCmd(eid, empNo, ZktTemplateBioType.FACE));
                }
                break;

            default:
                break;
        }

        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    /**
     * Asks the device to report user info for the listed employees, one command each. Capability
     * JSON that is blank or does not parse throws BizException. An unknown device returns
     * silently.
     */
    @Override
    public void syncBioData(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(empInfoList)) {
            throw new BizException("缺少参数");
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null) {
            return;
        }
        String deviceInfoExt = device.getDeviceInfoExt();
        if (Argument.isBlank(deviceInfoExt)) {
            log.error("unknown_deviceInfo 未知设备固件信息", cid, devNo);
            throw new BizException("unknown_deviceInfo");
        }
        ZktDeviceInfo deviceInfo = GsonUtil.fromJson(deviceInfoExt, ZktDeviceInfo.class);
        if (deviceInfo == null) {
            log.error("unknown_deviceInfo 未知设备固件信息", cid, devNo);
            throw new BizException("unknown_deviceInfo");
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        empInfoList.forEach(empInfo -> {
            Integer eid = empInfo.getEid();
            String empNo = empInfo.getEmpNo();
            cmds.add(new ZktGetUserInfoCmd(eid, empNo));
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    /**
     * Same checks as the list form, but queues a single user-info request with id 0 and the
     * employee number "ALL".
     */
    @Override
    public void syncBioData(Long cid, String devNo, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            throw new BizException("缺少参数");
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null) {
            return;
        }
        String deviceInfoExt = device.getDeviceInfoExt();
        if (Argument.isBlank(deviceInfoExt)) {
            log.error("unknown_deviceInfo 未知设备固件信息", cid, devNo);
            throw new BizException("unknown_deviceInfo");
        }
        ZktDeviceInfo deviceInfo = GsonUtil.fromJson(deviceInfoExt, ZktDeviceInfo.class);
        if (deviceInfo == null) {
            log.error("unknown_deviceInfo 未知设备固件信息", cid, devNo);
            throw new BizException("unknown_deviceInfo");
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        cmds.add(new ZktGetUserInfoCmd(0, "ALL"));
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    /**
     * This and the next three operations return null for this protocol.
     */
    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        return null;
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
     * 转为ZktAbstractCmd
     *
     * @param isZktFaceBioData
     * @param cmd
     * @return
     */
    protected ZktAbstractCmd transferCmd(boolean isZktFaceBioData, DeviceCmdDO cmd) {
        // Converts one stored row into the command object to send. Most codes deserialise params
        // directly into their concrete class. Add-fingerprint, add-face and add-bio-photo go
        // through helpers that attach stored biometric data or a full photo path at this point.
        Long cid = cmd.getCid();
        String cmdCode = cmd.getCmd();
        Integer eid = cmd.getEid();
        String empNo = cmd.getDevEmpNo();
        String params = cmd.getParams();
        ZktAbstractCmd resp = null;
        // valueOf runs before the try, so a code string with no matching constant throws
        // IllegalArgumentException out of this method instead of returning null.
        CmdCodeEnum cmdCodeEnum = CmdCodeEnum.valueOf(cmdCode);
        try {
            switch (cmdCodeEnum) {
                case ADD_EMP:
                    resp = GsonUtil.fromJson(params, ZktSetEmpCmd.class);
                    break;
                case ADD_FP:
                    resp = _transferFpCmd(cid, eid, params);
                    break;
                case ADD_FACE:
                    resp = _transferFaceCmd(cid, eid, params, isZktFaceBioData);
                    break;
                case ADD_BIO_PHOTO:
                    resp = _transferBioPhotoCmd(cid, eid, params);
                    break;
                case DEL_EMP:
                    resp = GsonUtil.fromJson(params, ZktDelEmpCmd.class);
                    break;
                case DEL_USER:
                    resp = GsonUtil.fromJson(params, ZktDeleteUserCmd.class);
                    break;
                case DEL_FP:
                    resp = GsonUtil.fromJson(params, ZktDelFpCmd.class);
                    break;
                case DEL_FACE:
                    // The stored delete-face params are read as the class that matches the
                    // device's current face mode.
                    resp = GsonUtil.fromJson(
                            params,
                            isZktFaceBioData ? ZktDelBioDataCmd.class : ZktDelFaceCmd.class
                    );
                    break;
                case DEL_BIO_DATA:
                    resp = GsonUtil.fromJson(params, ZktDelBioDataCmd.class);
                    break;
                case DEL_BIO_PHOTO:
                    resp = GsonUtil.fromJson(params, ZktDelBioPhotoCmd.class);
                    break;
                case GET_USER_INFO:
                    resp = GsonUtil.fromJson(params, ZktGetUserInfoCmd.class);
                    break;
                case SYNC_ATT_LOG:
                    resp = GsonUtil.fromJson(params, ZktSyncAttLogCmd.class);
                    break;
                case REBOOT:
                    resp = GsonUtil.fromJson(params, ZktRebootCmd.class);
                    break;
                default:
                    resp = null;
                    break;
            }
            return resp;
        } catch (Exception e) {
            // Any failure during conversion becomes null, and _transferCmds then marks that row as
            // error.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds at most one photo command, using the first PHOTO-type record. An employee with no
     * record gets an empty list.
     */
    private List<ZktAbstractCmd> _generateEmpCmds(Long cid, Integer eid, String empNo) {
        List<ZktAbstractCmd> cmds = new ArrayList<>();
        List<DeviceBioInfoDO> bioPhotoList = bioService.listEmpBioInfo(cid, eid, amType, BioDataType.PHOTO);
        if (Argument.isNotEmpty(bioPhotoList)) {
            // 发送指令
            ZktSetBioPhotoCmd bioPhotoCmd = new ZktSetBioPhotoCmd(eid, empNo, bioPhotoList.get(0).getData());
            cmds.add(bioPhotoCmd);
        }
        return cmds;
    }

    /**
     * Emits one set-fingerprint command per stored FP record, with the record's bioNo parsed as
     * the index. _transferFpCmd later finds the record by that index and loads its template data.
     */
    private List<ZktAbstractCmd> _generateFpCmds(Long cid, Integer eid, String empNo) {
        List<ZktAbstractCmd> cmds = new ArrayList<>();
        List<DeviceBioInfoDO> fpList = bioService.listEmpBioInfo(cid, eid, amType, BioDataType.FP);
        if (Argument.isNotEmpty(fpList)) {
            // 发送指令
            for (DeviceBioInfoDO item : fpList) {
                ZktSetFpCmd fpCmd = new ZktSetFpCmd(eid, empNo, Integer.valueOf(item.getBioNo()));
                cmds.add(fpCmd);
            }
        }
        return cmds;
    }

    /**
     * In bio mode each ZKT_BIO_FACE record's bioVersion JSON becomes the template payload, with no
     * set to 0 and index taken from bioNo. In classic mode one set-face command is made per FACE
     * record. A non-numeric bioNo throws NumberFormatException in both branches.
     */
    private List<ZktAbstractCmd> _generateFaceCmds(Long cid, Integer eid, String empNo, boolean isZktFaceBioData) {
        List<ZktAbstractCmd> cmds = new ArrayList<>();
        if (isZktFaceBioData) {
            List<DeviceBioInfoDO> faceBioList = bioService.listEmpBioInfo(cid, eid, amType, BioDataType.ZKT_BIO_FACE);
            if (Argument.isNotEmpty(faceBioList)) {
                // 发送指令
                for (DeviceBioInfoDO item : faceBioList) {
                    String bioVersion = item.getBioVersion();
                    NZktBioData bioData = GsonUtil.fromJsonExpose(bioVersion, NZktBioData.class);
                    Integer index = Integer.valueOf(item.getBioNo());
                    bioData.setNo(0);
                    bioData.setIndex(index);
                    ZktSetBioTemplateCmd faceCmd = new ZktSetBioTemplateCmd(eid, empNo, bioData);
                    cmds.add(faceCmd);
                }
            }
        } else {
            List<DeviceBioInfoDO> faceBioList = bioService.listEmpBioInfo(cid, eid, amType, BioDataType.FACE);
            if (Argument.isNotEmpty(faceBioList)) {
                // 发送指令
                for (DeviceBioInfoDO item : faceBioList) {
                    ZktSetFaceCmd faceCmd = new ZktSetFaceCmd(eid, empNo, Integer.valueOf(item.getBioNo()));
                    cmds.add(faceCmd);
                }
            }
        }
        return cmds;
    }

    /**
     * Only the first BIO_PHOTO record is used, so at most one photo command is built per employee.
     */
    private List<ZktAbstractCmd> _generateBioPhotoCmds(Long cid, Integer eid, String empNo) {
        List<ZktAbstractCmd> cmds = new ArrayList<>();
        List<DeviceBioInfoDO> bioPhotoList = bioService.listEmpBioInfo(cid, eid, amType, BioDataType.BIO_PHOTO);
        if (Argument.isNotEmpty(bioPhotoList)) {
            // 发送指令
            ZktSetBioPhotoCmd bioPhotoCmd = new ZktSetBioPhotoCmd(eid, empNo, bioPhotoList.get(0).getData());
            cmds.add(bioPhotoCmd);
        }
        return cmds;
    }


    /**
     * 转为ZktAbstractCmd
     *
     * @param isZktFaceBioData
     * @param cmdDOS
     * @return
     */
    private List<ZktAbstractCmd> _transferCmds(Long cid, boolean isZktFaceBioData, List<DeviceCmdDO> cmdDOS) {
        // Converts each fetched row and stamps it with the row's bid as cmdId. That id is what the
        // device echoes back, letting handleCmdRespResult match its reply. Rows that convert to
        // null are marked error with an empty message once the loop ends.
        if (Argument.isEmpty(cmdDOS)) {
            return Collections.EMPTY_LIST;
        }
        List<ZktAbstractCmd> resp = new ArrayList<>();
        List<String> failedBids = new ArrayList<>();

        for (DeviceCmdDO cmdDO : cmdDOS) {
            ZktAbstractCmd cmd = transferCmd(isZktFaceBioData, cmdDO);
            String bid = cmdDO.getBid();
            if (Argument.isNotNull(cmd)) {
                cmd.setCmdId(bid);
                resp.add(cmd);
            } else {
                failedBids.add(bid);
            }
        }
        if (Argument.isNotEmpty(failedBids)) {
            for (String cmdId : failedBids) {
                actionService.updateCmdStatus(cid, cmdId, CmdStatus.error, "");
            }
        }
        return resp;
    }

    /**
     * Returns null, so the row is marked error, when cid, params or eid is invalid or no FP record
     * exists for this employee and index. Otherwise the stored template data is loaded into the
     * command.
     */
    private ZktSetFpCmd _transferFpCmd(Long cid, Integer eid, String params) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(params) || eid == null) {
            return null;
        }

        ZktSetFpCmd setFpCmd = GsonUtil.fromJson(params, ZktSetFpCmd.class);
        DeviceBioInfoDO bioInfoDO = bioService.findBioInfoByBioNo(cid, amType, BioDataType.FP, eid, setFpCmd.getIndex());
        if (bioInfoDO == null) {
            return null;
        }
        String data = bioInfoDO.getData();
        // 同步设备的模版数据
        setFpCmd.loadBioData(bioInfoDO.getData());
        return setFpCmd;
    }

    /**
     * Builds the face command with its template data. In bio mode the record is found by the
     * command's no. In classic mode it is found by the command's index.
     */
    private ZktAbstractCmd _transferFaceCmd(Long cid, Integer eid, String params, boolean isZktFaceBioData) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(params) || eid == null) {
            return null;
        }
        if (isZktFaceBioData) {
            // 新增人员-人脸模版(生物)
            ZktSetBioTemplateCmd templateCmd = GsonUtil.fromJson(params, ZktSetBioTemplateCmd.class);
            DeviceBioInfoDO bioInfoDO = bioService.findBioInfoByBioNo(cid, amType, BioDataType.ZKT_BIO_FACE, eid, templateCmd.getNo());
            if (bioInfoDO == null) {
                return null;
            }
            templateCmd.loadTemplateData(bioInfoDO.getData());
            return templateCmd;
        } else {
            // 新增人脸模版
            ZktSetFaceCmd faceCmd = GsonUtil.fromJson(params, ZktSetFaceCmd.class);
            DeviceBioInfoDO bioInfoDO = bioService.findBioInfoByBioNo(cid, amType, BioDataType.FACE, eid, faceCmd.getIndex());
            if (bioInfoDO == null) {
                return null;
            }
            BioData bioData;
            String data = bioInfoDO.getData();
            // Stored classic face data takes one of two forms. Data containing the words index,
            // tmp and size is parsed as BioData JSON. Anything else is treated as a raw template
            // and wrapped, using the record's bioNo as index and its length as size, so "ABCD"
            // gives size 4 and blank data gives size 0.
            if (data.contains("index") && data.contains("tmp") && data.contains("size")) {
                bioData = GsonUtil.fromJson(bioInfoDO.getData(), BioData.class);
            } else {
                bioData = new BioData();
                bioData.setIndex(Integer.valueOf(bioInfoDO.getBioNo()));
                bioData.setTmp(data);
                bioData.setSize((Argument.isBlank(data) ? 0 : data.length()));
            }
            faceCmd.setData(bioData);
            return faceCmd;
        }
    }

    /**
     * Turns the stored relative photo path into the address sent to the device. With the default
     * prefix, "/img/a.jpg" becomes "/cdnstatic/img/a.jpg".
     */
    private ZktAbstractCmd _transferBioPhotoCmd(Long cid, Integer eid, String params) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(params) || eid == null) {
            return null;
        }

        ZktSetBioPhotoCmd bioPhotoCmd = GsonUtil.fromJson(params, ZktSetBioPhotoCmd.class);
        String data = bioPhotoCmd.getPhoto();
        // 设置图片地址为完整路径
        bioPhotoCmd.setPhoto(bioPhotoUriPrefix + data);
        return bioPhotoCmd;
    }


    /**
     * Renders each command's text followed by CRLF. A command whose getData is blank or throws is
     * marked error and left out of the response. If nothing renders, the device gets "OK" and no
     * command is marked sent. Otherwise only the rendered commands' ids go to updateCmd4Send. For
     * example, with two commands where the second fails, the response is the first command's text
     * plus CRLF, and only the first is marked sent.
     */
    private String _generateCmdData(Long cid, String devNo, List<ZktAbstractCmd> cmds) {
        if (Argument.isBlank(devNo) || Argument.isEmpty(cmds)) {
            return "OK";
        }

        String resp = "";
        long start = System.currentTimeMillis();
        List<String> successBids = new ArrayList<>();
        for (ZktAbstractCmd cmd : cmds) {
            try {
                String itemCmdData = cmd.getData();
                if (Argument.isBlank(itemCmdData)) {
                    throw new BizException("指令异常");
                }
                resp += (itemCmdData + "\r\n");
                successBids.add(cmd.getCmdId());
            } catch (Exception e) {
                log.error("zkcmd_cmd_getData_failed , cmdId: {} msg: {}", cmd.getCmdId(), e.getMessage());
                String message = e.getMessage();
                // The error message saved on the command is cut to its first 200 characters, so a
                // 350-character message is truncated and a 50-character one is kept whole. A null
                // or blank message is stored as "".
                message = Argument.isBlank(message) ? "" : StringUtils.substring(message, 0, Math.min(message.length(), 200));

                actionService.updateCmdStatus(cid, cmd.getCmdId(), CmdStatus.error, message);
            }
        }
        long end = System.currentTimeMillis();
        log.info("zkcmd_generateCmdData consume_time: {} ms", (end - start));
        if (Argument.isBlank(resp)) {
            return "OK";
        }
        actionService.updateCmd4Send(cid, successBids);
        return resp;
    }
}
