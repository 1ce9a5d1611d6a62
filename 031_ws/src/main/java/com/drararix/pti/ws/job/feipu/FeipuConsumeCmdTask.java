/*
 * Sends pending commands to the devices whose connections this instance holds, using a bounded
 * thread pool. asyncExecuteConsumeCmdTask queries unhandled command-consume tasks for the
 * connected device numbers and passes each to submitTask, which queues consumeCmd only while that
 * device is online here. consumeCmd takes a Redis lock keyed by cid, amType and device, marks the
 * task started and checks the device still belongs to the cid. It then fetches and sends commands
 * until none remain, and finally releases the lock and records the task result.
 */
package com.drararix.pti.ws.job.feipu;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.dto.device.DeviceTaskDTO;
import com.drararix.pti.ws.biz.service.woqu.DeviceActionService;
import com.drararix.pti.ws.biz.service.woqu.DeviceService;
import com.drararix.pti.ws.biz.service.woqu.DeviceTaskService;
import com.drararix.pti.ws.feipu.executor.FeiPuBizExecutor;
import com.drararix.pti.ws.server.IFeipuCons;
import com.drararix.pti.ws.zhendi.cons.IAmCons;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FeipuConsumeCmdTask implements IAmCons {
    private static final Logger log = LoggerFactory.getLogger(FeipuConsumeCmdTask.class);

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private DeviceActionService actionService;

    @Autowired
    private FeiPuBizExecutor bizExecutor;

    @Autowired
    private DeviceTaskService deviceTaskService;

    /** 核心线程池大小 */
    int corePoolSize = 5;
    /** 最大线程池大小 */
    int maximumPoolSize = 10;
    /** 线程最大空闲时间 */
    long keepAliveTime = 5;
    /** 时间单位 */
    TimeUnit timeUnit = TimeUnit.SECONDS;
    /** 阻塞队列容量 */
    int arrayBlockingQueueSize = 20;

    /**
     * The pool runs at most 10 threads with 20 queued jobs; DiscardPolicy drops any further
     * submissions without an error.
     */
    ThreadPoolExecutor executorService = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit,
            new ArrayBlockingQueue<>(arrayBlockingQueueSize, false), r -> {
        Thread thread = new Thread(r);
        thread.setName("zhendi-consume-task-" + UUID.randomUUID().toString());
        return thread;
    }, new ThreadPoolExecutor.DiscardPolicy());

    /** 消费待执行指令任务 **/
    public void asyncExecuteConsumeCmdTask() {
        // The log message treats the map keys as the devices connected to this instance, so an
        // empty map means there is nothing to consume.
        List<String> dvcSns = IFeipuCons.FEI_PU_WS_MAP.keySet().stream().map(String::intern).collect(Collectors.toList());
        if (Argument.isEmpty(dvcSns)) {
            log.info("当前服务实例 没有设备连接");
            return;
        }

        Page<DeviceTaskDTO> page = deviceTaskService.listUnhandledTask(TaskType.CMD_CONSUME, "feipu", dvcSns);
        if (page == null) {
            return;
        }
        List<DeviceTaskDTO> list = page.getList();
        if (Argument.isEmpty(list)) {
            return;
        }
        // Each task is queued on its own, and submitTask skips any device that went offline since
        // the query.
        list.forEach(i -> submitTask(i.getCid(), i.getBid(), i.getAmType(), i.getDevNo()));
    }

    public void submitTask(Long cid, String taskBid, String amType, String devNo) {
        // 判断 当前设备 在当前服务实例中 是否在线
        boolean isOnline = IFeipuCons.isOnline(devNo);
        if (isOnline) {
            // consumeCmd checks online status again, because the device may disconnect while the
            // job waits in the queue.
            executorService.execute(() -> consumeCmd(cid, taskBid, amType, devNo));
        }
    }


    /** 发送指令 **/
    private void consumeCmd(Long cid, String taskBid, String amType, String devNo) {
        String key = RedisKey.genKey4ConsumeCmd(cid, amType, devNo);

        // If the lock for the same cid, amType and device is already held, this run returns before
        // touching the task, so finishTask is not called for it.
        boolean getLock = RedisLock.tryLock(key, TimeUnit.SECONDS, 1, 60 * 60);
        if (!getLock) {
            log.error("未获取到锁 cid: {} amType: {} devNo: {}", cid, amType, devNo);
            return;
        }

        boolean isTask = Argument.isNotBlank(taskBid);
        boolean isExecutedSuccess = true;
        String message = "success";
        List<DeviceCmdDTO> cmds = null;
        try {
            if (isTask) {
                deviceTaskService.executeTask(cid, taskBid);
            }

            DeviceDto device = deviceService.getDeviceByDevNo(amType, devNo);
            // A missing device, a non-positive cid, or a cid that differs from the task's cid
            // fails the task with a business message.
            if (device == null || Argument.isNotPositive(device.getCid()) || device.getCid().longValue() != cid.longValue()) {
                throw new BizException("设备已删除或所属部门已变更");
            }

            // Each round re-reads the pending commands, so commands added while sending are also
            // delivered; an empty fetch ends the loop.
            do {
                // 判断 当前设备 在当前服务实例中 是否在线
                boolean isOnline = IFeipuCons.isOnline(devNo);
                if (!isOnline) {
                    throw new BizException("DEVICE OFFLINE");
                }

                cmds = actionService.getCmds("feipu", devNo);

                if (Argument.isEmpty(cmds)) {
                    break;
                }

                cmds.forEach(cmd -> sendMessage(cid, amType, devNo, cmd));

            } while (Argument.isNotEmpty(cmds));
        } catch (Exception e) {
            isExecutedSuccess = false;
            message = e.getMessage();
            // Any exception, including the BizExceptions above, clears the success flag and stores
            // its message for finishTask.
            log.error("consumeCmd failed devNo : {} msg: {} details: {}", devNo, e.getMessage(), e.getStackTrace());
        } finally {
            // Once the lock is acquired it is released on every path, and the task result is
            // recorded only when a task bid was given.
            unLock(key);
            if (isTask) {
                deviceTaskService.finishTask(cid, taskBid, isExecutedSuccess, message);
            }

        }
    }

    /** 发送数据 **/
    private void sendMessage(Long cid, String amType, String sn, DeviceCmdDTO cmd) {
        // Invalid arguments make the command be skipped without reporting any response.
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || Argument.isBlank(sn) || cmd == null) {
            return;
        }
        try {

            bizExecutor.sendMessage(cid, sn, cmd.getId().toString(), cmd.getCmd(), cmd.getParams());

        } catch (Exception e) {
            // Send failures are reported per command as a failed response, so one bad command does
            // not stop the rest of the batch.
            actionService.responseCmdById(amType, sn, cmd.getId(), false, e.getMessage());
        }
    }


    /**
     * Unlock errors are printed and swallowed so they cannot prevent finishTask from running in
     * the finally block.
     */
    private void unLock(String key) {
        try {
            RedisLock.unlock(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
