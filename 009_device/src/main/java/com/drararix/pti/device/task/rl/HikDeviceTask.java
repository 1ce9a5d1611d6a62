/*
 * Runs the HIK protocol's background work as a Spring bean. Once Spring has created all
 * singletons, a separate thread starts one pass that hands each company's message consumption to a
 * pool, guarded by a Redis lock built from the company's app credentials. executeCmdTask lists
 * this node's unhandled command-consume tasks. For each task it checks the device, takes a
 * per-device Redis lock, drains the device's pending commands through HikService and records the
 * outcome. updateDeviceStatus(total, index) refreshes the online flag for this node's ISC-tagged
 * devices.
 */
package com.drararix.pti.device.task.rl;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.annotation.DeviceTaskExecutor;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.rl.hik.service.HikService;
import com.drararix.pti.device.biz.core.rl.hik.service.HikYunMouService;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.utils.ThreadUtil;
import com.drararix.pti.device.commons.cons.TaskStatus;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.model.device.DeviceTaskDO;
import com.drararix.pti.device.dal.query.cmd.DeviceTaskQuery;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;
import com.drararix.pti.device.platform.hik.isc.HikIscDeviceApi;
import com.drararix.pti.device.task.BaseDeviceTask;
import com.drararix.pti.device.task.params.AttLogParams;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@DeviceTaskExecutor(AMProtocolType.HIK)
public class HikDeviceTask extends BaseDeviceTask implements IDeviceTask, SmartInitializingSingleton {

    private static final Logger log = LoggerFactory.getLogger(HikDeviceTask.class);

    private int maximumPoolSize = cpuNum * 2;
    private long keepAliveTime = 3L;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    private int arrayBlockingQueueSize = 500;
    /**
     * Runs the command-consume tasks queued by executeCmdTask. Its queue holds only cpuNum
     * entries, and DiscardPolicy drops overflow silently. With cpuNum 4, at most 8 running plus 4
     * queued tasks are accepted at once, and a thirteenth is discarded without any change to its
     * task record, so it is left as it was listed.
     */
    private ThreadPoolExecutor executorService = new ThreadPoolExecutor(
            cpuNum,
            maximumPoolSize,
            keepAliveTime,
            timeUnit,
            new ArrayBlockingQueue<>(cpuNum, false),
            r -> {
                Thread thread = new Thread(r);
                thread.setName("hik-cmd-task-" + UUID.randomUUID().toString());
                return thread;
            },
            new ThreadPoolExecutor.DiscardPolicy());

    private int cmCorePoolSize = 2;
    private int cmMaximumPoolSize = 10;
    /**
     * Runs one _consumeMsg per company, with 2 core threads, at most 10 and a queue of 500. Once
     * all are full, CallerRunsPolicy makes the submitting thread run _consumeMsg itself, which
     * slows submission instead of dropping a company.
     */
    private ThreadPoolExecutor consumeMsgExecutorService = new ThreadPoolExecutor(
            cmCorePoolSize,
            cmMaximumPoolSize,
            keepAliveTime,
            timeUnit,
            new ArrayBlockingQueue<>(arrayBlockingQueueSize, false),
            r -> {
                Thread thread = new Thread(r);
                thread.setName("hik-consume-msg-task-" + UUID.randomUUID().toString());
                return thread;
            },
            new ThreadPoolExecutor.CallerRunsPolicy());

    /**
     * Hides the inherited amType, so every unqualified amType in this class is HIK whatever
     * initAmType stores; base-class methods keep reading the inherited field.
     */
    private static final AMProtocolType amType = AMProtocolType.HIK;

    @Autowired
    private HikService hikService;
    @Autowired
    private HikYunMouService hikYunMouService;
    @Autowired
    private HikIscDeviceApi hikIscDeviceApi;

    @Override
    public void afterSingletonsInstantiated() {
        // init runs on its own thread, so this callback returns as soon as that thread starts and
        // bean startup does not wait for message consumption.
        Thread thread = new Thread(this::init);
        thread.start();
    }

    /**
     * Builds a fresh two-thread pool and submits consumeMsg to it exactly once, so each call to
     * init yields a single consumption pass.
     */
    private void init() {
        //消费消息
        ThreadPoolExecutor initExecutorService = new ThreadPoolExecutor(
                2,
                2,
                5,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(10, false),
                new ThreadPoolExecutor.DiscardPolicy());
        initExecutorService.submit(this::consumeMsg);
    }

    @Override
    public void initAmType(AMProtocolType amType) {
        // Writes the inherited field that base-class code reads; the static HIK constant used by
        // this class's own methods is unaffected.
        super.amType = amType;
    }

    @Override
    public void consumeAllCmds() {
        try {
            Map<Long, List<String>> companyDevMap = getAllDevNos(amType);
            for(Map.Entry<Long,List<String>> itemMap : companyDevMap.entrySet()){
                Long cid = itemMap.getKey();
                List<String> devNos = itemMap.getValue();

                for(String s: devNos){
                }
            }

        }catch (Exception e) {
            // Any failure is logged with its message only, then the thread pauses through
            // ThreadUtil.sleep(60) before returning.
            log.error("海康云眸任务 syncCmd2Device failed,msg: {}", e.getMessage());
            ThreadUtil.sleep(60);
        }
    }

    @Override
    public void syncAttLog(AttLogParams params) {
        super.syncAttLog(params);
    }

    @Override
    public void updateDeviceStatus() {

    }

    @Override
    public void updateDeviceStatus(int total, int index) {
        // Works only on the device list getCurNodeDevice returns for this total and index; an
        // empty list ends the run.
        List<String> devNos = getCurNodeDevice(total, index);
        log.info("海康更新设备在线状态， 当前节点处理设备 devNos： {}", GsonUtil.toJson(devNos));
        if (Argument.isEmpty(devNos)) {
            return;
        }

        devNos.forEach(devNo -> {
            DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
            // Devices with no record or with a non-positive cid are skipped and their status is
            // not written.
            if (deviceDO == null || Argument.isNotPositive(deviceDO.getCid())) {
                return;
            }

            // Only devices whose tag AmTag.isHikIsc accepts are polled; every other HIK device
            // keeps whatever status it had.
            if (!AmTag.isHikIsc(amType, deviceDO.getAmTag())) {
                return;
            }

            // The ISC platform's yes or no answer maps directly to OnlineStatus.YES or NO under
            // the device's own cid.
            boolean online = hikIscDeviceApi.isDeviceOnline(devNo);
            actionService.updateDeviceStatus(deviceDO.getCid(), amType.getValue(), devNo,
                    online ? OnlineStatus.YES : OnlineStatus.NO);
        });
    }

    @Override
    public void reAddConsumeCmdDeviceTask() {
        createTask();
    }

    @Override
    public void consumeCmd(Long cid, String devNo) {

    }

    /**
     * Drains one device's commands in batches. hasCmd short-circuits devices with nothing pending;
     * after that, each batch from getNextCmds goes to HikService one command at a time with the
     * device's tag. An exception from HikService stops the drain and reaches executeCmdTask, which
     * marks the task failed.
     */
    public void _consumeCmd(Long cid, String devNo, String amTag) {

        boolean hasCmd = actionService.hasCmd(cid, amType, devNo);
        if (!hasCmd) {
            return;
        }
        List<DeviceCmdDO> cmdList;
        // The loop ends only when getNextCmds returns an empty list, so it relies on commands that
        // have been consumed no longer being returned.
        do {
            cmdList = actionService.getNextCmds(cid, amType, devNo);
            if (Argument.isEmpty(cmdList)) {
                return;
            }
            for(DeviceCmdDO cmd : cmdList){
                hikService.consumeCmd(devNo, amTag,cmd);
            }
        } while (Argument.isNotEmpty(cmdList));
    }

    public void consumeMsg() {
        // Returns at once when getAllCids yields no company ids for HIK.
        List<Long> cids = getAllCids(amType);
        if (Argument.isEmpty(cids)) {
            return;
        }

        for (Long cid : cids) {
            // ThreadUtil.lazyThread is called with the pool, its maximum size and the values 50
            // and 100 before every single submission.
            ThreadUtil.lazyThread(consumeMsgExecutorService, cmMaximumPoolSize, 50, 100L);
            consumeMsgExecutorService.execute(() -> _consumeMsg(cid));
        }

        ThreadUtil.sleep(5);
    }

    /**
     * Two companies set up with the same appId and appSecret produce the same lock key, so only
     * one of them consumes at a time. A missing app record makes the worker pause and return
     * without touching the lock. When tryLock fails, this company's consumption is skipped for
     * this pass.
     */
    private void _consumeMsg(Long cid) {
        DeviceAppDTO deviceApp = deviceAppService.findOne(cid, amType);
        if (Argument.isNull(deviceApp)) {
            ThreadUtil.sleep(60);
            return;
        }
        String appId = deviceApp.getAppId();
        String appSecret = deviceApp.getAppSecret();
        String lockKey = RedisKey.genKey4hikConsumeMsg(appId, appSecret);
        try {
            //避免一个appKey 被多个线程和节点同时 消费
            //锁住5分钟 ，避免有时消费消息变慢
            boolean hasLock = RedisLock.tryLock(lockKey, TimeUnit.MINUTES, 5, 5);
            if (hasLock) {
                log.info("海康云眸_消费消息 开始");
                hikYunMouService.consumeMsg(cid, appId, appSecret);
                log.info("海康云眸_消费消息 结束");
            }
        } catch (Exception e) {
            // The pause in this catch happens before finally runs, so the lock key stays held
            // during it.
            log.error("hik_task_consumeMsg 消费消息数据失败，msg: {}", e.getMessage());
            ThreadUtil.sleep(60);
        } finally {
            unlock(lockKey);
        }
    }

    /**
     * Lists this node's CMD_CONSUME tasks in UNHANDLED state, passing the current time as
     * gmtExpectedEnd and asking for no count, then queues each task on executorService. Each
     * worker looks up the device, checks ISC devices for being online, takes the per-device lock,
     * calls executeTask, drains commands and finishes the task in finally.
     */
    @Override
    public void executeCmdTask(int total, int index) {
        log.info("HIK_executeCmdTask start total: {} index: {}", total, index);
        List<String> devNos = getCurNodeDevice(total, index);
        log.info("HIK_executeCmdTask devNos: {}", Argument.isEmpty(devNos) ? "" : GsonUtil.toJson(devNos));
        if (Argument.isEmpty(devNos)) {
            return;
        }
        DeviceTaskQuery query = new DeviceTaskQuery();
        query.setAmType(amType.getValue());
        query.setDevNos(devNos);
        query.setTaskType(TaskType.CMD_CONSUME.name());
        query.setTaskStatus(TaskStatus.UNHANDLED.name());
        query.setGmtExpectedEnd(LocalDateTime.now());
        query.setCountOrNot(false);
        PageList<DeviceTaskDO> pageList = taskService.listPage(query);
        log.info("HIK_executeCmdTask execute: {}", Argument.isEmpty(pageList) ? 0 : pageList.size());
        if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
            return;
        }

        pageList.forEach(item -> {
            executorService.execute(() -> {
                // A fresh traceId goes into this worker thread's MDC, so the log lines for one
                // task can be matched.
                String traceId = IdUtil.objectId();
                MDC.put("traceId", traceId);
                Long cid = item.getCid();
                String devNo = item.getDevNo();
                String taskBid = item.getBid();
                //五分钟
                long delayTimeSec =  5 * 60L;
                log.info("HIK_executeCmdTask execute cid : {} devNo: {} taskBid: {}", cid, devNo, taskBid);
                DeviceDO device = deviceService.findByDevNo(amType, devNo);
                // An unknown device ends the task as failed, with the protocol description put
                // before the message.
                if (device == null) {
                    taskService.finishTask(cid, taskBid, false, amType.getDesc() + ": 未知设备");
                    return;
                }
                // Only ISC-tagged devices get an online check here, and any other tag skips it. An
                // offline ISC device finishes the task as failed rather than delaying it.
                AmTag amTag = AmTag.getAmTag(AMProtocolType.HIK, device.getAmTag());
                if (amTag == AmTag.ISC && !hikIscDeviceApi.isDeviceOnline(devNo)) {
                    log.info("HIK_executeCmdTask execute not_online_delayed cid : {} devNo: {} taskBid: {}", cid, devNo, taskBid);
                    taskService.finishTask(cid, taskBid, false, amType.getDesc() + ": 设备不在线");
                    return;
                }
                String key = RedisKey.genKey4ConsumeCmd(cid, amType.getValue(), devNo);
                // Keying the lock on cid, protocol value and devNo keeps two workers, on this node
                // or another, from draining the same device together.
                boolean hasLock = RedisLock.tryLock(key, TimeUnit.SECONDS, 1, 1800);
                if(!hasLock){
                    log.info("HIK_executeCmdTask execute lock_delayed cid : {} devNo: {} taskBid: {}", cid, devNo, taskBid);
                    // A busy lock reschedules the task by delayTimeSec, 5 × 60 = 300 seconds,
                    // instead of failing it.
                    taskService.delayTask(cid, taskBid, delayTimeSec);
                    return;
                }
                boolean success = true;
                String msg = "";
                try {
                    taskService.executeTask(cid, taskBid);
                    _consumeCmd(item.getCid(), item.getDevNo(), device.getAmTag());
                } catch (Exception e) {
                    // A failure keeps the exception's message as the task's result message.
                    success = false;
                    msg = e.getMessage();
                    log.info("HIK_executeCmdTask execute failed cid : {} devNo: {} taskBid: {}", cid, devNo, taskBid);
                    log.error("消费指令失败 amType: {} devNo: {} , msg: {} , stackTrace: {}", amType, devNo, e.getMessage(), e.getStackTrace());
                } finally {
                    // The key is released before finishTask, and both run whether the drain
                    // succeeded or threw.
                    unlock(key);
                    taskService.finishTask(cid, taskBid, success, msg);
                    log.info("HIK_executeCmdTask execute finished cid : {} devNo: {} taskBid: {}", cid, devNo, taskBid);
                }
            });
        });
    }

}
