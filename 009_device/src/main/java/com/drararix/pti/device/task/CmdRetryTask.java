/*
 * Resends device commands that stayed in the sended state. calRetryCmds picks the companies. Then,
 * for each company, every protocol type and each device, it reads sended commands from a time
 * window in batches of 50. _retryMachineCmds either puts each command back to unsend through
 * retryCmd or marks it not_responsed. If any command in a batch was requeued, that device's
 * commands are consumed right away and its has-command Redis key is deleted. Failures are caught
 * per company and per device, and a device failure also sends a WeChat robot notice.
 */
package com.drararix.pti.device.task;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.core.cmd.DeviceCmdService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.cmd.DeviceCmdQuery;
import com.drararix.pti.device.dal.query.device.DeviceQuery;
import com.drararix.pti.device.task.params.RetryCmdParams;
import com.drararix.pti.device.wechat.WeChatRobotCallUtilDTO;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CmdRetryTask extends BaseDeviceTask {

    private final static Logger log = LoggerFactory.getLogger(CmdRetryTask.class);

    private static int corePoolSize = 2;
    private static int maximumPoolSize = 5;
    /**
     * Pool settings read by _initExecutorService. keepAliveTime is in seconds there, so 5 * 60
     * means idle extra threads are kept for five minutes.
     */
    private static long keepAliveTime = 5 * 60;
    private static int arrayBlockingQueueSize = 30;

    @Autowired
    private DeviceCmdService deviceCmdService;
    @Autowired
    private MachineService machineService;
    /**
     * Used to consume a device's commands immediately after some of them are requeued.
     */
    @Autowired
    private DeviceCoreTask deviceCoreTask;

    public void calRetryCmds(RetryCmdParams retryCmdParams) {
        if (retryCmdParams == null) {
            return;
        }
        List<Long> cids = retryCmdParams.getCids();
        boolean isAllCids = retryCmdParams.isAllCids();
        // isAllCids replaces any given list. Otherwise the given list is used as is and must not
        // be null, because the loop below iterates it.
        if (isAllCids) {
            cids = getAllCids();
        }
        Integer maxRetryTime = retryCmdParams.getMaxRetryTime();
        // Defaults: at most 3 resends, and a look-back of 2 hours, so the window below (which ends
        // one hour before now) covers commands sent between 2 and 1 hours before the run.
        final Integer finalMaxRetryTime = maxRetryTime == null ? 3 : maxRetryTime;
        Integer beforeHours = retryCmdParams.getBeforeHours();
        beforeHours = beforeHours == null ? 2 : beforeHours;
        LocalDateTime now = LocalDateTime.now();
        // The window start is fixed once for the whole run. The window end is recomputed for each
        // device when its commands are queried.
        final LocalDateTime startTime = now.minusHours(beforeHours);
        log.info("指令重试处理 cmdRetry_actual_cids: {}", GsonUtil.toJson(cids));
        for (Long cid : cids) {
            if (Argument.isNotPositive(cid)) {
                continue;
            }
            try {
                // Errors are caught per company, so one failing company does not stop the others.
                this._handleData(cid, startTime, finalMaxRetryTime);
            } catch (Exception e) {
                log.error("指令处理失败_handleData cid: {} msg: {} stackTrace: {}", cid, e.getMessage(), e.getStackTrace());
            }
        }
        log.info("指令重试处理结束_calRetryCmds: {}", GsonUtil.toJson(cids));
    }

    private ExecutorService _initExecutorService() {
        // When five threads are busy and 30 tasks are queued, CallerRunsPolicy runs the next task
        // on the submitting thread instead of rejecting it.
        ExecutorService executorService = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, new ArrayBlockingQueue<>(arrayBlockingQueueSize, false), r -> {
            Thread thread = new Thread();
            thread.setName("cmd-retry-task-" + thread.getId());
            return thread;
        }, new ThreadPoolExecutor.CallerRunsPolicy());
        return executorService;
    }

    /**
     * Runs every protocol type for the company one after another, on the calling thread.
     */
    private void _handleData(Long cid, LocalDateTime startTime, Integer maxRetryTime) {
        log.info("指令重试处理开始 MachineCmdRetryTask_handleCompany_start cid: {}", cid);
        long start = System.currentTimeMillis();
        AMProtocolType[] amTypes = AMProtocolType.values();
        for (AMProtocolType amType : amTypes) {
            _handleItemMachine(cid, amType, startTime, maxRetryTime);
        }
        long end = System.currentTimeMillis();
        log.info("指令重试处理结束 MachineCmdRetryTask_handleCompany_finished cid: {} consume_time: {} ms", cid, (end - start));
    }

    private void _handleItemMachine(Long cid, AMProtocolType amType, LocalDateTime startTime, Integer maxRetryTime) {
        DeviceQuery query = new DeviceQuery();
        query.setAmType(amType.getValue());
        query.setCid(cid);
        List<DeviceDO> deviceDOList = deviceService.list(query);
        if (Argument.isEmpty(deviceDOList)) {
            log.info("指令重试处理结束 MachineCmdRetryTask_handleCompany_finished cid: {} , result : not_have_machine", cid);
            return;
        }
        // Each device is handled in its own try block. A failure is logged and reported, and the
        // remaining devices are still processed.
        for (DeviceDO deviceDO : deviceDOList) {
            try {
                log.error("MachineCmdRetryTask_handleItemMachine_start cid: {}  devNo: {}", cid, deviceDO.getDevNo());
                _handleItemMachineCmds(cid, amType, startTime, maxRetryTime, deviceDO);
                log.error("MachineCmdRetryTask_handleItemMachine_end cid: {}  devNo: {} ", cid, deviceDO.getDevNo());
            } catch (Exception e) {
                log.error("MachineCmdRetryTask_handleItemMachine_failed cid: {} startTime: {} devNo: {} msg: {}", cid, startTime, deviceDO.getDevNo(), e.getMessage());
                // The notice carries the company id, this class name and the exception message.
                WeChatRobotCallUtilDTO dto = new WeChatRobotCallUtilDTO();
                dto.setCid(cid);
                dto.setClassName(this.getClass().getName());
                dto.setDescription("指令重试任务");
                dto.setProjectName("pti-device");
                dto.setOutParam(e.getMessage());
                weChatNoticeService.sendNotice(dto);
            }
        }
    }

    private void _handleItemMachineCmds(Long cid, AMProtocolType amType, LocalDateTime startTime, Integer maxRetryTime, DeviceDO deviceDO) {
        String devNo = deviceDO.getDevNo();
        DeviceCmdQuery cmdQuery = new DeviceCmdQuery();
        cmdQuery.setCid(cid);
        cmdQuery.setAmType(amType.getValue());
        cmdQuery.setDevNo(devNo);
        cmdQuery.setCmdStatus(CmdStatus.sended.getValue());
        cmdQuery.setGmtSendStart(startTime);
        // Commands sent within the last hour are left alone. Because the end is recomputed per
        // device, later devices in a long run get a slightly later end.
        cmdQuery.setGmtSendEnd(LocalDateTime.now().minusHours(1));
        cmdQuery.setPageSize(50);
        cmdQuery.setCountOrNot(false);
        List<DeviceCmdDO> itemCmdList = null;
        // The query is never moved to another page. Each pass re-reads the first 50 matches and
        // relies on _retryMachineCmds moving every one of them out of the sended status, so the
        // loop ends only when no match is left.
        do {
            PageList<DeviceCmdDO> cmdPageData = deviceCmdService.listPage(cmdQuery);
            if (Argument.isEmpty(cmdPageData)) {
                break;
            }
            itemCmdList = cmdPageData.getResult();
            if (Argument.isEmpty(itemCmdList)) {
                break;
            }
            _retryMachineCmds(cid, amType, devNo, maxRetryTime, itemCmdList);
        } while (Argument.isNotEmpty(itemCmdList));
    }

    /**
     * Decides each command's fate in order: blank command, attendance-log sync, retry limit,
     * employee id, then whether the employee is still bound to this device. Each command is either
     * requeued or marked not_responsed.
     */
    private void _retryMachineCmds(Long cid, AMProtocolType amType, String devNo, Integer
            maxRetryTime, List<DeviceCmdDO> cmdList) {
        boolean isRetry = false;
        for (DeviceCmdDO cmdDO : cmdList) {
            String cmd = cmdDO.getCmd();
            if (Argument.isBlank(cmd)) {
                // A command with no code cannot be resent, so it is closed as not_responsed.
                actionService.updateCmdStatus(cid, cmdDO.getBid(), CmdStatus.not_responsed, CmdStatus.not_responsed.getName());
                continue;
            }
            Integer resendCount = cmdDO.getResendCount();
            if (resendCount == null) {
                resendCount = 0;
            }
            // Attendance-log sync commands are always requeued, before the retry limit and
            // employee checks are applied. They are therefore resent on every run while they
            // remain sended in the window.
            if (cmd.equals(CmdCodeEnum.SYNC_ATT_LOG.name())) {
                cmdDO.setCmdStatus(CmdStatus.unsend.getValue());
                deviceCmdService.retryCmd(cmdDO);
                isRetry = true;
                continue;
            }
            // The limit is reached when resendCount equals the maximum. With the default of 3,
            // counts 0 to 2 go on, and 3 or more are closed. A null count is treated as 0.
            if (maxRetryTime <= resendCount) {
                actionService.updateCmdStatus(cid, cmdDO.getBid(), CmdStatus.not_responsed, CmdStatus.not_responsed.getName());
                continue;
            }
            Integer eid = cmdDO.getEid();
            if (eid == null || eid < 1) {
                actionService.updateCmdStatus(cid, cmdDO.getBid(), CmdStatus.not_responsed, CmdStatus.not_responsed.getName());
                continue;
            }
            // The employee's current device numbers decide whether a resend still makes sense.
            List<MachineDto> empMachine = machineService.getEmpMachine(cid, eid, cmdDO.getAmType());
            List<String> devNos = Argument.isEmpty(empMachine) ? new ArrayList<>() : Lists.toList(empMachine, MachineDto::getMachineNo);
            // Commands starting with neither DEL nor CLEAN are resent only while the employee is
            // still bound to this device.
            if (!cmdDO.getCmd().startsWith("DEL") && !cmdDO.getCmd().startsWith("CLEAN")) {
                if (Argument.isNotEmpty(devNos) && devNos.contains(devNo)) {
                    cmdDO.setCmdStatus(CmdStatus.unsend.getValue());
                    isRetry = true;
                } else {
                    actionService.updateCmdStatus(cid, cmdDO.getBid(), CmdStatus.not_responsed, CmdStatus.not_responsed.getName());
                    continue;
                }
            } else {
                // DEL and CLEAN commands are resent only when the employee is no longer bound to
                // this device. For example, a DEL for an employee whose device list still contains
                // devNo is closed as not_responsed.
                if (Argument.isEmpty(devNos) || !devNos.contains(devNo)) {
                    cmdDO.setCmdStatus(CmdStatus.unsend.getValue());
                    isRetry = true;
                } else {
                    actionService.updateCmdStatus(cid, cmdDO.getBid(), CmdStatus.not_responsed, CmdStatus.not_responsed.getName());
                    continue;
                }
            }
            // Persists the unsend status set above for the requeued command.
            deviceCmdService.retryCmd(cmdDO);
        }
        // Consumption runs once per batch, and only if at least one command was requeued. The
        // device's has-command Redis key is deleted after it.
        if (isRetry) {
            deviceCoreTask.consumeCmd(cid, amType, devNo);
            redisTemplate.delete(RedisKey.genKey4HasCmd(cid, amType.getValue(), devNo));
        }
    }
}
