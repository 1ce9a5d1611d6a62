/*
 * Runs the MORE_DIAN protocol's command and status jobs as a Spring bean. executeCmdTask lists
 * this node's unhandled command-consume tasks and hands each task to executorService. The worker
 * reads the device's state from the Moredian OP platform, checks the local record, takes a
 * per-device Redis lock and drains pending commands through MoredianService before finishing the
 * task. updateDeviceStatus(total, index) writes an online flag for each of this node's known
 * devices, asking the OP platform only about MORE_DIAN_OP-tagged ones.
 */
package com.drararix.pti.device.task.rl;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.annotation.DeviceTaskExecutor;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.rl.moredian.MoredianService;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.TaskStatus;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.model.device.DeviceTaskDO;
import com.drararix.pti.device.dal.query.cmd.DeviceTaskQuery;
import com.drararix.pti.device.platform.moredian.op.MDOPDeviceApi;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPDeviceInfo;
import com.drararix.pti.device.task.BaseDeviceTask;
import com.drararix.pti.device.task.params.AttLogParams;

import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@DeviceTaskExecutor(AMProtocolType.MORE_DIAN)
public class MoreDianDeviceTask extends BaseDeviceTask implements IDeviceTask {

    private static final Logger log = LoggerFactory.getLogger(MoreDianDeviceTask.class);
    @Autowired
    private MoredianService moredianService;
    @Autowired
    private MDOPDeviceApi mdopDeviceApi;

    private int maximumPoolSize = cpuNum * 2;
    private long keepAliveTime = 3L;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    private int arrayBlockingQueueSize = 100;
    /**
     * Same shape as the HIK command pool. The queue holds cpuNum entries, and DiscardPolicy
     * silently drops tasks once the 2 × cpuNum threads and the queue are full, leaving their
     * records as listed.
     */
    private ThreadPoolExecutor executorService = new ThreadPoolExecutor(
            cpuNum, maximumPoolSize,
            keepAliveTime,
            timeUnit,
            new ArrayBlockingQueue<>(cpuNum, false),
            r -> {
                Thread thread = new Thread(r);
                thread.setName("moredian-cmd-task-" + UUID.randomUUID().toString());
                return thread;
            },
            new ThreadPoolExecutor.DiscardPolicy());

    @Override
    public void initAmType(AMProtocolType amType) {
        // Stores the protocol in the inherited field, which this class's own methods also read as
        // amType.
        this.amType = amType;
    }

    @Override
    public void consumeAllCmds() {

    }

    @Override
    public void consumeCmd(Long cid, String devNo) {

    }

    /**
     * The platform online check runs for every task before the local device lookup, so each task
     * costs one remote call even when the device is unknown locally.
     */
    @Override
    public void executeCmdTask(int total, int index) {
        List<String> devNos = getCurNodeDevice(total, index);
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
        if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
            return;
        }

        pageList.forEach(item -> {
            executorService.execute(() -> {
                MDC.put("traceId", IdUtil.objectId());
                Long cid = item.getCid();
                String devNo = item.getDevNo();
                String taskBid = item.getBid();
                //五分钟
                long delayTimeSec =  5 * 60L;

                // The task's cid is passed with the serial number. A null reply counts as offline
                // and fails the task.
                MDOPDeviceInfo mdDevice = mdopDeviceApi.getDeviceDetailBySn(cid, devNo);

                if (mdDevice == null || !mdDevice.isOnline()) {
                    taskService.finishTask(cid, taskBid, false, "设备不在线");
                    log.error("设备不在线 amType: {} devNo: {}", amType, devNo);
                    return;
                }
                DeviceDO device = deviceService.findByDevNo(amType, devNo);
                // A missing device or a non-positive cid returns without any taskService call, so
                // the task record stays as it was listed.
                if (device == null || Argument.isNotPositive(device.getCid())) {
                    return;
                }

                String key = RedisKey.genKey4ConsumeCmd(cid, amType.getValue(), devNo);
                boolean hasLock = RedisLock.tryLock(key, TimeUnit.SECONDS, 1, 1800);
                if(!hasLock){
                    // A busy device key reschedules the task by 5 × 60 = 300 seconds instead of
                    // failing it.
                    taskService.delayTask(cid, taskBid, delayTimeSec);
                    return;
                }

                boolean success = true;
                String msg = "";
                try {
                    taskService.executeTask(cid, taskBid);
                    _consumeCmd(item.getCid(), item.getDevNo(), device.getAmTag());
                } catch (Exception e) {
                    success = false;
                    msg = e.getMessage();
                    // The exception message becomes the failed task's result message, and finally
                    // releases the key before calling finishTask.
                    log.error("amType: 消费指令失败 ， cid: {} devNo: {} amTag: {} msg: {} , stackTrace: {}", cid, devNo, device.getAmTag(), e.getMessage(), e.getStackTrace());
                } finally {
                    unlock(key);
                    taskService.finishTask(cid, taskBid, success, msg);
                }
            });
        });


    }

    @Override
    public void syncAttLog(AttLogParams params) {
        super.syncAttLog(params);
    }

    @Override
    public void updateDeviceStatus() {

    }

    @Override
    public void reAddConsumeCmdDeviceTask() {

    }

    /**
     * Drains one device's commands the same way the HIK task does. hasCmd skips idle devices;
     * batches from getNextCmds then go to MoredianService one command at a time until an empty
     * batch arrives. An exception stops the drain and surfaces in executeCmdTask.
     */
    private void _consumeCmd(Long cid, String devNo, String amTag) {
        boolean hasCmd = actionService.hasCmd(cid, amType, devNo);
        if (!hasCmd) {
            return;
        }

        List<DeviceCmdDO> cmds;
        do {
            cmds = actionService.getNextCmds(cid, amType, devNo);
            if (Argument.isEmpty(cmds)) {
                return;
            }
            cmds.forEach(cmd->{
                moredianService.consumeCmd(devNo,amTag,cmd);
            });
        } while (Argument.isNotEmpty(cmds));
    }



    @Override
    public void updateDeviceStatus(int total, int index) {
        // Works only on the device list getCurNodeDevice returns for this total and index; an
        // empty list ends the run.
        List<String> devNos = getCurNodeDevice(total, index);
        log.info("大华更新设备在线状态， 当前节点处理设备 devNos： {}", GsonUtil.toJson(devNos));
        if (Argument.isEmpty(devNos)) {
            return;
        }

        devNos.forEach(devNo -> {
            DeviceDO device = deviceService.findByDevNo(amType, devNo);
            if (device == null || Argument.isNotPositive(device.getCid())) {
                return;
            }

            Long cid = device.getCid();
            String amTagStr = device.getAmTag();
            AmTag amTag = AmTag.getAmTag(amType, amTagStr);

            // online starts false, so a null tag or any tag other than MORE_DIAN_OP is still
            // written as NO. Only MORE_DIAN_OP devices consult the platform, where a null reply
            // also counts as offline.
            boolean online = false;
            if (amTag == null) {
                log.error("设备协议为空或不支持的协议 amType: {} amTag: {} devNo: {}", amType, amTagStr, devNo);
            }else if(amTag == AmTag.MORE_DIAN_OP){
                MDOPDeviceInfo mdDevice = mdopDeviceApi.getDeviceDetailBySn(cid, devNo);
                online = mdDevice == null ? false : mdDevice.isOnline();
            }


            // The write happens for every device that passed the lookup, whatever its tag.
            actionService.updateDeviceStatus(cid, amType.getValue(), devNo,
                    online ? OnlineStatus.YES : OnlineStatus.NO);
        });
    }

    private boolean isSdk(String amTag) {
        AmTag amTagEnum = AmTag.getAmTag(amType, amTag);
        if (amTagEnum == AmTag.DAHUA_SDK || amTagEnum == null) {
            return true;
        } else {
            return false;
        }
    }

}
