/*
 * Runs pending command-consume tasks for zhendi devices connected to this instance.
 * asyncExecuteConsumeCmdTask lists unhandled CMD_CONSUME tasks for the device numbers in
 * IZhendiCons.ZHEN_DI_WS_MAP, and submitTask passes each online device's task to a local thread
 * pool. Each worker takes a Redis lock, marks the task as executing and checks that the device
 * still has the task's cid. It then sends the device's queued commands until none remain, and
 * finally releases the lock and finishes the task with its outcome.
 */
package com.drararix.pti.ws.job.task;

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
import com.drararix.pti.ws.server.IZhendiCons;
import com.drararix.pti.ws.zhendi.cons.IAmCons;
import com.drararix.pti.ws.zhendi.executor.ZhenDiBizExecutor;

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
public class ZhenDiConsumeCmdTask implements IAmCons {

    private static final Logger log = LoggerFactory.getLogger(ZhenDiConsumeCmdTask.class);

    @Autowired
    private DeviceService deviceService;
    @Autowired
    private DeviceActionService actionService;
    @Autowired
    private ZhenDiBizExecutor bizExecutor;
    @Autowired
    private DeviceTaskService deviceTaskService;


    /**
     * The pool has 5 core threads and at most 10 threads; threads above the core count end after 5
     * idle seconds.
     */
    int corePoolSize = 5;
    int maximumPoolSize = 10;
    long keepAliveTime = 5;
    TimeUnit timeUnit = TimeUnit.SECONDS;
    int arrayBlockingQueueSize = 20;


    /**
     * DiscardPolicy drops a submission without an exception when all 10 threads are busy and the
     * 20-slot queue is full, so consumeCmd never runs for that task.
     */
    ThreadPoolExecutor executorService = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, new ArrayBlockingQueue<>(arrayBlockingQueueSize, false), (r) -> {
        Thread thread = new Thread(r);
        thread.setName("zhendi-consume-task-" + UUID.randomUUID().toString());
        return thread;
    }, new ThreadPoolExecutor.DiscardPolicy());

    public void asyncExecuteConsumeCmdTask() {

        // Only device numbers with a websocket entry in this instance's map are queried.
        List<String> devNos = IZhendiCons.ZHEN_DI_WS_MAP.keySet().stream().map(String::intern).collect(Collectors.toList());
        if (Argument.isEmpty(devNos)) {
            log.info("当前服务实例 没有设备连接");
            return;
        }

        Page<DeviceTaskDTO> page = deviceTaskService.listUnhandledTask(TaskType.CMD_CONSUME, "zhendi", devNos);
        if (page == null) {
            return;
        }
        List<DeviceTaskDTO> list = page.getList();
        if (Argument.isEmpty(list)) {
            return;
        }
        list.forEach(i -> {
            submitTask(i.getCid(), i.getBid(), i.getAmType(), i.getDevNo());
        });
    }

    /**
     * A device that went offline after the listing is skipped, and its task is neither run nor
     * finished here.
     */
    public void submitTask(Long cid, String taskBid, String amType, String devNo) {
        // 处理在线设备的命令
        boolean isOnline = IZhendiCons.isOnline(devNo);
        if (isOnline) {
            executorService.execute(() -> consumeCmd(cid, taskBid, amType, devNo));
        }
    }

    private void consumeCmd(Long cid, String taskBid, String amType, String devNo) {
        String key = RedisKey.genKey4ConsumeCmd(cid, amType, devNo);
        // If the lock for this cid, amType and devNo is already held, the method returns before
        // the try block, so neither executeTask nor finishTask is called.
        boolean getLock = RedisLock.tryLock(key, TimeUnit.SECONDS, 1, 3600);
        if (!getLock) {
            log.error("未获取到锁 cid: {} amType: {} devNo: {}", cid, amType, devNo);
            return;
        }
        // A blank taskBid means there is no task record to mark, so only the commands are sent.
        boolean isTask = Argument.isNotBlank(taskBid);
        boolean isExecutedSuccess = true;
        String message = "success";
        List<DeviceCmdDTO> cmds = null;
        try {

            if (isTask) {
                deviceTaskService.executeTask(cid, taskBid);
            }

            DeviceDto device = deviceService.getDeviceByDevNo(amType, devNo);
            // A missing device, or one whose cid differs from the task's cid, throws; the catch
            // below then finishes the task as failed with this message.
            if (device == null || Argument.isNotPositive(device.getCid()) || device.getCid().longValue() != cid.longValue()) {
                throw new BizException("设备已删除或所属部门已变更");
            }

            // Command batches are fetched until getCmds returns none, and the connection is
            // checked before each batch. Going offline partway through throws and fails the task.
            do {
                // 是否在线
                boolean isOnline = IZhendiCons.isOnline(devNo);
                if (!isOnline) {
                    throw new BizException("DEVICE OFFLINE");
                }
                cmds = actionService.getCmds("zhendi", devNo);

                if (Argument.isEmpty(cmds)) {
                    break;
                }
                cmds.forEach(cmd -> {
                    sendMessage(cid, amType, devNo, cmd);
                });
            } while (Argument.isNotEmpty(cmds));

        } catch (Exception e) {
            isExecutedSuccess = false;
            message = e.getMessage();
            log.error("consumeCmd failed devNo : {} msg: {} details: {}", devNo, e.getMessage(), e.getStackTrace());
        } finally {
            unLock(key);
            if (isTask) {
                deviceTaskService.finishTask(cid, taskBid, isExecutedSuccess, message);
            }
        }
    }

    private void sendMessage(Long cid, String amType, String devNo, DeviceCmdDTO cmd) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || Argument.isBlank(devNo) || cmd == null) {
            return;
        }
        // A failed send is reported for that command alone, through responseCmd with false and the
        // error text, so the rest of the batch is still sent.
        try {
            bizExecutor.sendMessage(cid, devNo, cmd.getBid(), cmd.getCmd(), cmd.getParams());
        } catch (Exception e) {
            actionService.responseCmd(amType, devNo, cmd.getBid(), false, e.getMessage());
        }
    }

    /**
     * Unlock errors are printed and swallowed, so finishTask in the caller's finally block still
     * runs.
     */
    private void unLock(String key) {
        try {
            RedisLock.unlock(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
