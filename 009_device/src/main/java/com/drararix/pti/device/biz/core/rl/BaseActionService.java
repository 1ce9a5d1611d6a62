/*
 * Handles attendance-device traffic: online status, incoming punch records, and the command queue
 * that devices pull. Redis keys throttle the repeated work. An online flag skips database writes
 * for heartbeats within a protocol-specific window, and a per-punch key skips punches already
 * handled. A per-device "no commands" flag saves queue lookups for five minutes until
 * clearCmdCache removes it. Punches are checked against stored rows, saved raw to a temp table,
 * and for bound employees passed to the machine sign-in flow. Produced commands become DeviceCmdDO
 * rows, written in chunks of 200 under one batch bid created before them.
 */
package com.drararix.pti.device.biz.core.rl;

import com.google.common.collect.Lists;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.bo.cmd.DeviceCmdBatchBO;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.attlog.DeviceAttlogTempService;
import com.drararix.pti.device.biz.core.cmd.DeviceCmdBatchService;
import com.drararix.pti.device.biz.core.cmd.DeviceCmdService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.core.rl.common.BaseInfo;
import com.drararix.pti.device.biz.core.rl.common.SignInfo;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.attlog.DeviceAttlogTempDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdBatchDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.cmd.DeviceCmdQuery;
import com.drararix.pti.device.domain.dto.producer.ClearCmdProducerData;
import com.drararix.time.device.domain.dto.MachineSignInfoDto;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

/**
 * Spring bean registered as "baseActionService". It holds no state of its own besides injected
 * collaborators; all cross-call state lives in Redis keys built by RedisKey.
 */
@Service("baseActionService")
public class BaseActionService {

    private static final Logger log = LoggerFactory.getLogger(BaseActionService.class);

    /**
     * Raw RedisTemplate used only through opsForValue and delete, for the online flag, the punch
     * key and the has-command flag.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private DeviceCmdService cmdService;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private DeviceAttlogTempService attlogTempService;

    @Autowired
    private MachineService machineService;

    @Autowired
    private DeviceCmdBatchService cmdBatchService;

    /**
     * 根据设备最近一次有数据时间的存在性跟新设备在线状态
     *
     * @param cid
     * @param amType
     * @param devNo
     * @param onlineStatus
     */
    public void updateDeviceStatus(Long cid, String amType, String devNo, OnlineStatus onlineStatus) {
        // Same as the five-argument form with an empty ip.
        updateDeviceStatus(cid, amType, devNo, onlineStatus, "");
    }

    /**
     * Returns without effect on a non-positive cid, blank amType or devNo, null status, an unknown
     * device or a device without a positive cid. The cid written is the caller's, not the stored
     * device's.
     */
    public void updateDeviceStatus(Long cid, String amType, String devNo, OnlineStatus onlineStatus, String ip) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || Argument.isBlank(devNo) || onlineStatus == null) {
            return;
        }
        DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
        if (deviceDO == null || Argument.isNotPositive(deviceDO.getCid())) {
            return;
        }
        String onlineKey = RedisKey.genKey4DeviceOnline(amType, devNo);

        // Offline path. It writes through unless the stored online value already equals the
        // offline status, and it deletes the online flag so the next online report writes to the
        // database at once instead of waiting for the flag to expire.
        if (onlineStatus.isOffline()) {
            String online = deviceDO.getOnline();
            // A blank stored value counts as different, so the offline write still happens.
            if (Argument.isNotBlank(online) && onlineStatus.getStatus().equals(online)) {
                return;
            }
            _updateDeviceStatus(cid, amType, devNo, onlineStatus, ip);
            redisTemplate.delete(onlineKey);
            return;
        }

        // 上线状态 -> 更新状态
        ValueOperations valueOperations = redisTemplate.opsForValue();
        // Online path. The database is written only when no flag exists, so repeated heartbeats
        // inside the window cost one Redis read each.
        boolean hasCache = valueOperations.get(onlineKey) != null;
        if (!hasCache) {
            AMProtocolType amProtocol = AMProtocolType.getEnum(amType);
            // A missing protocol or a non-positive range falls back to 5 minutes. For example, a
            // range of 3 gives a 179-second flag, and the fallback gives 299 seconds.
            int minutes = amProtocol == null ? 5 : amProtocol.getRealTimeRange() <= 0 ? 5 : amProtocol.getRealTimeRange();
            _updateDeviceStatus(cid, amType, devNo, onlineStatus, ip);
            // The flag lives one second less than the window, so the next heartbeat after it
            // expires writes the status again.
            valueOperations.set(onlineKey, true, minutes * 60 - 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Machine status is written before device status. Both get the same arguments, and nothing
     * here rolls back the first if the second throws.
     */
    private void _updateDeviceStatus(Long cid, String amType, String devNo, OnlineStatus onlineStatus, String ip) {
        machineService.updateMachineStatus(cid, amType, devNo, onlineStatus, ip);
        deviceService.updateDeviceStatus(cid, amType, devNo, onlineStatus, ip);
    }

    /**
     * 1.保存原始打卡数据
     * 2.绑定员工时同步创建打卡记录
     *
     * @param cid
     * @param amType 设备协议类型
     * @param signInfo
     */
    public void signIn(Long cid, AMProtocolType amType, SignInfo signInfo) {
        // A null eid is rejected, but zero or negative eid passes: such punches are stored raw
        // without the machine sign-in call.
        Integer eid = signInfo.getEid();
        String sourceData = signInfo.getSourceData();
        String devNo = signInfo.getDevNo();
        String devEmpNo = signInfo.getDevEmpNo();
        LocalDateTime signInTime = signInfo.getSignInTime();

        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo) || Argument.isBlank(devEmpNo) || Argument.isNull(eid) || Argument.isNull(signInfo.getSignInTime())) {
            log.error("signIn 缺少参数");
            return;
        }
        // 拦截60天前的打卡数据
        if (signInTime.isBefore(LocalDateTime.now().minusDays(60))) {
            log.info("考勤机上60天前的打卡记录进入示例系统时采取拦截措施，不落库 cid: {} amType: {} devNo: {} devEmpNo: {} signTIme: {}", cid, amType, devNo, devEmpNo, signInTime);
            return;
        }

        // 防止脏数据
        String key = RedisKey.genKey4AttLog(cid, amType.getValue(), devNo, devEmpNo, signInTime.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        ValueOperations valueOperations = redisTemplate.opsForValue();
        Object obj = valueOperations.get(key);
        if (obj != null) {
            return;
        }

        // 每个设备一个员工一个打卡时间只允许有一条数据
        List<DeviceAttlogTempDO> signData = attlogTempService.listSummaryBySignTime(cid, amType, devNo, devEmpNo, signInTime);
        if (Argument.isNotEmpty(signData)) {
            valueOperations.set(key, "-1", 2, TimeUnit.DAYS);
            return;
        }

        // 保存原始打卡数据在临时表
        DeviceAttlogTempDO attlogTempDO = new DeviceAttlogTempDO();
        attlogTempDO.setCid(cid);
        attlogTempDO.setDevNo(devNo);
        attlogTempDO.setDevEmpNo(devEmpNo);
        attlogTempDO.setEid(eid);
        attlogTempDO.setJobNo(signInfo.getJobNo());
        attlogTempDO.setSignTime(signInfo.getSignInTime());
        attlogTempDO.setSourceData(sourceData);
        attlogTempDO.setAmType(amType.getValue());
        attlogTempDO.setVerifyType(signInfo.getVerify());
        attlogTempDO.setTemperature(signInfo.getTemperature());
        // The raw row is saved before forwarding. If forwarding throws, the row stays and the key
        // is not set, and a resend is then stopped by the database check.
        attlogTempService.saveAttLog(attlogTempDO);
        // 绑定員工时，通过新的打卡流程创建 attlog
        if (Argument.isPositive(eid)) {
            MachineSignInfoDto signInfoDto = _transferSignInfo(amType, signInfo);
            String attBid = machineService.signIn4Machine(cid, signInfoDto);
            // Caches the attendance bid returned by the machine sign-in for two days as the
            // handled marker.
            valueOperations.set(key, attBid, 2, TimeUnit.DAYS);
        }
    }

    /**
     * Processes each punch on its own. A failure is logged with its arguments and the loop
     * continues, so one bad record does not stop the rest.
     */
    public void signIn(Long cid, AMProtocolType amType, List<SignInfo> signInfoList) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(signInfoList) || amType == null) {
            return;
        }
        for (SignInfo signInfo : signInfoList) {
            try {
                this.signIn(cid, amType, signInfo);
            } catch (Exception e) {
                log.error("打卡失败 ， cid : {} amType : {} signInfo ： {}", cid, amType, signInfo);
            }
        }
    }

    /**
     * Runs the same stored-row lookup as signIn but without argument checks or the Redis key.
     */
    public boolean hasSignInData(Long cid, AMProtocolType amType, String devNo, String devEmpNo, LocalDateTime signTime) {
        List<DeviceAttlogTempDO> signData = attlogTempService.listSummaryBySignTime(cid, amType, devNo, devEmpNo, signTime);
        return Argument.isNotEmpty(signData);
    }

    /**
     * Keeps only items with no matching stored row and saves them in one call. Items are checked
     * against stored rows only, so two identical items in the same list are both kept.
     */
    public void saveAttLog(List<DeviceAttlogTempDO> attlogTempList) {
        if (Argument.isEmpty(attlogTempList)) {
            return;
        }
        List<DeviceAttlogTempDO> finalSaveList = new ArrayList<>();
        attlogTempList.forEach(item -> {
            String amType = item.getAmType();
            String devEmpNo = item.getDevEmpNo();
            Long cid = item.getCid();
            String devNo = item.getDevNo();
            LocalDateTime signTime = item.getSignTime();
            // The stored amType string is mapped back to the protocol enum for the lookup.
            List<DeviceAttlogTempDO> signData = attlogTempService.listSummaryBySignTime(cid, AMProtocolType.getEnum(amType), devNo, devEmpNo, signTime);
            if (Argument.isEmpty(signData)) {
                finalSaveList.add(item);
            }
        });

        // When every item already exists, nothing is saved and only an info line is logged.
        if (Argument.isEmpty(finalSaveList)) {
            log.info("saveAttLog 过滤后实际保存数据为空，不进行处理");
            return;
        }
        attlogTempService.saveAttLog(finalSaveList);
    }


    /**
     * Builds the machine sign-in payload. The device bid falls back to an empty string when the
     * device is not found by protocol and devNo.
     */
    private MachineSignInfoDto _transferSignInfo(AMProtocolType amType, SignInfo signInfo) {
        Integer eid = signInfo.getEid();
        String devNo = signInfo.getDevNo();
        String sourceData = signInfo.getSourceData();
        LocalDateTime signInTime = signInfo.getSignInTime();
        DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
        String timeDeviceBid = "";
        if (Argument.isNotNull(deviceDO)) {
            timeDeviceBid = deviceDO.getTimeDeviceBid();
        }
        MachineVerifyEnum verify = MachineVerifyEnum.getEnum(signInfo.getVerify());

        MachineSignInfoDto signInfoDto = new MachineSignInfoDto();
        signInfoDto.setEid(eid);
        signInfoDto.setDeviceBid(timeDeviceBid);
        signInfoDto.setAmType(amType.getValue());
        signInfoDto.setDevNo(devNo);
        signInfoDto.setVerify(verify.getValue());
        signInfoDto.setSignInTime(signInTime);
        signInfoDto.setEmpName(signInfo.getEmpName());
        // A missing temperature is sent as "0", otherwise its toString form.
        signInfoDto.setTemp(signInfo.getTemperature() == null ? "0" : signInfo.getTemperature().toString());
        signInfoDto.setMasked(signInfo.getMasked());

        return signInfoDto;
    }

    /**
     * A Boolean value under the key means an earlier lookup found no command, so false is returned
     * without a query for up to five minutes. A found command is not cached, so every true answer
     * costs a query.
     */
    public boolean hasCmd(Long cid, AMProtocolType amType, String devNo) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo)) {
            return false;
        }
        String key = RedisKey.genKey4HasCmd(cid, amType.getValue(), devNo);
        ValueOperations valueOperations = redisTemplate.opsForValue();
        Object obj = valueOperations.get(key);
        if (Argument.isNotNull(obj) && (obj instanceof Boolean)) {
            return false;
        }
        DeviceCmdDO cmd = this.getNextCmd(cid, amType, devNo);
        if (Argument.isNull(cmd)) {
            // Caches the empty result for five minutes so polling devices with empty queues do not
            // hit the database each time.
            valueOperations.set(key, false, 5, TimeUnit.MINUTES);
            return false;
        }
        return true;
    }

    /**
     * Removes the "no command" flag so the next hasCmd queries again. Without it, a device can be
     * told there is nothing pending for up to five minutes after new commands are stored.
     */
    public void clearCmdCache(Long cid, AMProtocolType amType, String devNo) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo)) {
            return;
        }
        String key = RedisKey.genKey4HasCmd(cid, amType.getValue(), devNo);
        redisTemplate.delete(key);
    }

    /**
     * Thin delegates to DeviceCmdService with no argument checks of their own.
     */
    public DeviceCmdDO getNextCmd(Long cid, AMProtocolType amType, String devNo) {
        return cmdService.getNextCmd(cid, amType, devNo);
    }

    public List<DeviceCmdDO> getNextCmds(Long cid, AMProtocolType amType, String devNo, Integer pageSize) {
        return cmdService.getNextCmds(cid, amType, devNo, pageSize);
    }

    public List<DeviceCmdDO> getNextCmds(Long cid, AMProtocolType amType, String devNo) {
        return cmdService.getNextCmds(cid, amType, devNo);
    }

    public List<DeviceCmdDO> findCmdByBids(Long cid, List<String> cmdBids) {
        return cmdService.findCmdByBids(cid, cmdBids);
    }

    public DeviceCmdDO findCmdByBid(Long cid, String bid) {
        return cmdService.findByBid(cid, bid);
    }

    /**
     * Takes the status as a string and passes msg unchanged. Unlike the CmdStatus overload, it
     * does not cut msg to 200 characters.
     */
    public void updateCmdStatus(Long cid, String cmdId, String cmdStatus, String msg) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(cmdId) || Argument.isNull(cmdStatus)) {
            return;
        }
        cmdService.updateCmdStatus(cid, cmdId, cmdStatus, msg);
    }

    /**
     * Messages longer than 200 characters are cut, for example a 350-character message keeps its
     * first 200. Shorter ones are passed whole.
     */
    public void updateCmdStatus(Long cid, String cmdId, CmdStatus cmdStatus, String msg) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(cmdId) || Argument.isNull(cmdStatus)) {
            return;
        }
        if (Argument.isNotBlank(msg)) {
            msg = StringUtils.substring(msg, 0, Math.min(200, msg.length()));
        }
        cmdService.updateStatus(cid, cmdId, cmdStatus, msg);
    }

    /**
     * Addresses the command by numeric id rather than bid and sends the status as its string
     * value, with the same 200-character cut.
     */
    public void responseCmdById(Long cid, Long id, CmdStatus cmdStatus, String msg) {
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(id) || Argument.isNull(cmdStatus)) {
            return;
        }
        if (Argument.isNotBlank(msg)) {
            msg = StringUtils.substring(msg, 0, Math.min(200, msg.length()));
        }
        cmdService.responseCmdById(cid, id, cmdStatus.getValue(), msg);
    }


    public void updateCmd4Send(Long cid, List<String> cmdIds) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(cmdIds)) {
            return;
        }
        cmdService.updateCmd4Send(cid, cmdIds);
    }

    /**
     * Marks the command successful through updateCmd4Success with msg passed as given.
     */
    public void updateCmd4Response(Long cid, String cmdId, String msg) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(cmdId)) {
            return;
        }
        cmdService.updateCmd4Success(cid, cmdId, msg);
    }

    /**
     * Each pass cancels up to 200 pending commands and repeats while hasCmd reports more. An
     * existing "no command" flag makes the loop run zero times, and the final hasCmd call leaves
     * that flag set. The loop ends only if cancelled commands stop being returned by getNextCmds.
     */
    public void updateCmdUnsend2Canceled(Long cid, AMProtocolType amType, String devNo, String msg) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo)) {
            return;
        }
        while (this.hasCmd(cid, amType, devNo)) {
            List<DeviceCmdDO> cmds = this.getNextCmds(cid, amType, devNo, 200);
            if (Argument.isEmpty(cmds)) {
                break;
            }
            List<String> bids = cmds.stream().map(BaseDO::getBid).collect(Collectors.toList());
            cmdService.updateCmdStatus(cid, bids, CmdStatus.cancelled, msg);
        }
    }

    /**
     * Infos with a blank cmdId are dropped. If all are blank, an empty list is still passed to
     * updateCmd4Send.
     */
    public void updateCmd4SendByBaseInfo(Long cid, List<? extends BaseInfo> infoList) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(infoList)) {
            return;
        }
        List<String> cmdIds = infoList
                .stream()
                .filter(i -> Argument.isNotBlank(i.getCmdId()))
                .map(BaseInfo::getCmdId)
                .collect(Collectors.toList());
        cmdService.updateCmd4Send(cid, cmdIds);
    }

    /**
     * The cmdId is not checked here. The delegated overload returns without effect when it is
     * blank.
     */
    public void updateCmdStatus(Long cid, BaseInfo info, CmdStatus cmdStatus, String message) {
        if (Argument.isNotPositive(cid) || Argument.isNull(info) || cmdStatus == null) {
            return;
        }
        String cmdId = info.getCmdId();
        if (Argument.isNotBlank(message)) {
            message = StringUtils.substring(message, 0, Math.min(200, message.length()));
        }
        this.updateCmdStatus(cid, cmdId, cmdStatus, message);
    }

    /**
     * A blank cmdId returns from the whole method, so infos after it are left unchanged. After the
     * first pass the message is already at most 200 characters, and later cuts change nothing.
     */
    public void updateCmdStatus(Long cid, List<? extends BaseInfo> infoList, CmdStatus cmdStatus, String message) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(infoList) || cmdStatus == null) {
            return;
        }
        for (BaseInfo info : infoList) {
            String cmdId = info.getCmdId();
            if (Argument.isBlank(cmdId)) {
                return;
            }
            if (Argument.isNotBlank(message)) {
                message = StringUtils.substring(message, 0, Math.min(200, message.length()));
            }
            this.updateCmdStatus(cid, info, cmdStatus, message);
        }
    }

    /**
     * Only publishes a clear event with cid, amType and devNo on the HR data topic. No command
     * rows or cache keys are touched here.
     */
    public void clearCmd(Long cid, String amType, String devNo) {
        MQProducerUtil.sendMessage("HR_DATA_TOPIC", "PTI_DEVICE_CMD_CLEAR_EVENT", ClearCmdProducerData.builder().cid(cid).amType(amType).devNo(devNo).build());
    }

    /**
     * 获取待处理命令数量
     *
     * @param cid
     * @param amType
     * @param devNo
     * @return
     */
    public long getUnhandledCmdCount(Long cid, String amType, String devNo) {
        DeviceCmdQuery query = new DeviceCmdQuery();
        query.setCid(cid);
        query.setAmType(amType);
        query.setDevNo(devNo);

        // The same query object is reused, and only its status is swapped between the two counts.
        query.setCmdStatus(CmdStatus.unsend.getValue());
        Long unsendCount = cmdService.getCmdStatusCount(query);
        query.setCmdStatus(CmdStatus.sended.getValue());
        Long sendedCount = cmdService.getCmdStatusCount(query);
        unsendCount = unsendCount == null ? 0 : unsendCount;
        sendedCount = sendedCount == null ? 0 : sendedCount;

        return unsendCount + sendedCount;
    }

    /**
     * 生产单条命令
     *
     * @param cid
     * @param amType
     * @param devNo
     * @param cmd
     */
    public void produceCmd(Long cid, AMProtocolType amType, String devNo, AbstractCmd cmd, CmdAction action) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isNull(cmd)) {
            return;
        }
        //创建命令批次
        String cmdBatchBid = _getCmdBatchBid(cid, amType, devNo, action);

        _produceCmd(cid, amType, devNo, Collections.singletonList(cmd), action, cmdBatchBid);
    }

    /**
     * One batch bid covers the whole list. It is written in chunks of 200, one createCmd call
     * each, so 450 commands go out as 200, 200 and 50 with the same bid.
     */
    public void produceCmd(Long cid, AMProtocolType amType, String devNo, List<? extends AbstractCmd> cmds, CmdAction action) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isEmpty(cmds)) {
            return;
        }
        //创建命令批次
        String cmdBatchBid = _getCmdBatchBid(cid, amType, devNo, action);

        List<? extends List<? extends AbstractCmd>> cmdGroup = Lists.partition(cmds, 200);

        for (List<? extends AbstractCmd> itmCmds : cmdGroup) {
            _produceCmd(cid, amType, devNo, itmCmds, action, cmdBatchBid);
        }
    }

    /**
     * Uses the caller's batch bid and creates no batch row, with the same 200-item chunking.
     */
    public void produceCmd(Long cid, AMProtocolType amType, String devNo, List<? extends AbstractCmd> cmds, CmdAction action, String cmdBatchBid) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isEmpty(cmds)) {
            return;
        }
        List<? extends List<? extends AbstractCmd>> cmdGroup = Lists.partition(cmds, 200);
        for (List<? extends AbstractCmd> itmCmds : cmdGroup) {
            _produceCmd(cid, amType, devNo, itmCmds, action, cmdBatchBid);
        }
    }

    /**
     * Converts one chunk into rows and stores them with a single createCmd call.
     */
    private void _produceCmd(Long cid, AMProtocolType amType, String devNo, List<? extends AbstractCmd> cmds, CmdAction action, String cmdBatchBid) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isEmpty(cmds)) {
            return;
        }
        List<DeviceCmdDO> cmdDOS = new ArrayList<>(cmds.size());
        DeviceCmdDO item;
        for (AbstractCmd cmd : cmds) {
            Integer eid = cmd.getEid();
            String empNo = cmd.getEmpNo();

            try {
                item = new DeviceCmdDO();
                item.bid();
                item.setCid(cid);
                item.setAmType(amType.getValue());
                item.setDevNo(devNo);

                // A positive eid with a blank employee number is stored as an error with a
                // message, not skipped. With a null or non-positive eid, a blank number is still
                // queued as unsend.
                if (Argument.isPositive(eid) && Argument.isBlank(empNo)) {
                    item.setCmdStatus(CmdStatus.error.getValue());
                    item.setMessage("员工唯一标识为空");
                } else {
                    item.setCmdStatus(CmdStatus.unsend.getValue());
                }

                // A blank employee number is stored as an empty string.
                empNo = Argument.isBlank(empNo) ? "" : empNo;

                item.setGmtSubmit(LocalDateTime.now());
                item.setCmd(cmd.cmdCode());
                item.setCmdDesc(cmd.description());
                // The full command object is serialised to JSON as the row parameters.
                item.setParams(GsonUtil.toJson(cmd));
                item.setDevEmpNo(empNo);
                item.setEid(eid);
                if (action != null) {
                    item.setCmdSource(action.getValue());
                }
                item.setStatus(StatusEnum.ENABLE.getValue());
                item.setBatchBid(cmdBatchBid);
                cmdDOS.add(item);
            } catch (Exception e) {
                log.error("命令入库失败,cid: {}, amType: {}, devNo: {}, eid: {}, cmd: {},  msg: {}",
                        cid, amType.getValue(), devNo, cmd.getEid(), cmd.cmdCode(), e.getMessage());
            }
        }
        // Called even when every command in the chunk failed, in which case the list is empty.
        cmdService.createCmd(cmdDOS);
    }

    /**
     * Creates a batch row through generateData and returns its bid. A null action gives an empty
     * source type. amType must be non-null, and both public callers check it first.
     */
    private String _getCmdBatchBid(Long cid, AMProtocolType amType, String devNo, CmdAction action) {
        DeviceCmdBatchBO cmdBatchBO = new DeviceCmdBatchBO();
        cmdBatchBO.setCid(cid);
        cmdBatchBO.setAmType(amType.getValue());
        cmdBatchBO.setDevNo(devNo);
        cmdBatchBO.setSourceType(action == null ? "" : action.getValue());

        DeviceCmdBatchDO deviceCmdBatchDO = cmdBatchService.generateData(cmdBatchBO);
        return deviceCmdBatchDO.getBid();
    }

}
