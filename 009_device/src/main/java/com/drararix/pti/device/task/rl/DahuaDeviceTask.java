/*
 * Runs Dahua ICC device jobs by shard: each node takes its share of DAHUA_ICC-tagged devices from
 * getCurNodeDevice(total, index). executeCmdTask loads pending CMD_CONSUME tasks for those devices
 * and runs each one on a bounded pool. Each pooled task checks through the ICC API that the device
 * is online, takes a per-device Redis lock, and drains queued commands through DaHuaService.
 * reAddConsumeCmdDeviceTask pages through every device of this protocol to queue those tasks.
 * updateDeviceStatus(total, index) sets each shard device's online flag from a single ICC query,
 * and every method reads the amType set by initAmType.
 */
package com.drararix.pti.device.task.rl;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.annotation.DeviceTaskExecutor;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.rl.dahua.service.DaHuaService;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.model.device.DeviceTaskDO;
import com.drararix.pti.device.dal.query.device.DeviceQuery;
import com.drararix.pti.device.platform.dahua.DahuaIccDeviceApi;
import com.drararix.pti.device.platform.dahua.common.DahuaPage;
import com.drararix.pti.device.platform.dahua.data.DahuaIccDeviceData;
import com.drararix.pti.device.platform.dahua.req.DahuIccDeviceQueryRequest;
import com.drararix.pti.device.task.BaseDeviceTask;
import com.drararix.pti.device.task.params.AttLogParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@DeviceTaskExecutor(AMProtocolType.DA_HUA)
public class DahuaDeviceTask extends BaseDeviceTask implements IDeviceTask {

    private static final Logger log = LoggerFactory.getLogger(DahuaDeviceTask.class);

    @Autowired
    private DaHuaService dahuaService;
    @Autowired
    private DahuaIccDeviceApi iccDeviceApi;

    private int maximumPoolSize = cpuNum * 2;
    private long keepAliveTime = 3L;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    /**
     * With cpuNum = 4, the pool runs 4 threads, queues 4 more tasks, then grows to 8 threads, so
     * it holds at most 12 tasks at once. DiscardPolicy silently drops any further submission, so
     * that task never reaches executeTask or finishTask in this run.
     */
    private ThreadPoolExecutor executorService = new ThreadPoolExecutor(
            cpuNum, //线程数，同 CPU 核数
            maximumPoolSize, //最大线程数
            keepAliveTime, timeUnit, //保持活跃时间设置
            new ArrayBlockingQueue<Runnable>(cpuNum, false), //有限队列
            r -> {
                Thread thread = new Thread(r);
                thread.setName("dahua-cmd-task-" + UUID.randomUUID().toString());
                return thread;
            }, //设置队列满了之后线程拒绝策略
            new ThreadPoolExecutor.DiscardPolicy());

    @Override
    public void initAmType(AMProtocolType amType) {
        this.amType = amType;
    }

    @Override
    public void consumeAllCmds() {
        // Maps each cid to its device numbers, and every pair goes to consumeCmd on the calling
        // thread.
        Map<Long, List<String>> devNoMap = getAllDevNos(amType);
        if (MapUtils.isEmpty(devNoMap)) {
            return;
        }

        devNoMap.forEach((cid, devNos) -> {
            if (Argument.isNotEmpty(devNos)) {
                devNos.forEach(devNo -> consumeCmd(cid, devNo));
            }
        });
    }

    @Override
    public void consumeCmd(Long cid, String devNo) {

    }

    @Override
    public void executeCmdTask(int total, int index) {

        // total and index select this node's shard, limited to devices tagged DAHUA_ICC.
        List<String> devNos = getCurNodeDevice(total, index, Collections.singletonList(AmTag.DAHUA_ICC.getTag()));
        if (Argument.isEmpty(devNos)) {
            return;
        }
        log.info("大华分片消费指令， 当前节点处理设备 devNos： {}", GsonUtil.toJson(devNos));

        List<DeviceTaskDO> taskList = taskService.listUnhandledTask(TaskType.CMD_CONSUME, amType.getValue(), devNos, 30);
        if (Argument.isEmpty(taskList)) {
            return;
        }

        taskList.forEach(item -> executorService.execute(() -> {

            Long cid = item.getCid();
            String devNo = item.getDevNo();
            String taskBid = item.getBid();
            DeviceDO device = deviceService.findByDevNo(amType, devNo);
            // An unknown device, or one without a positive cid, is skipped and its task is not
            // finished.
            if (device == null || Argument.isNotPositive(device.getCid())) {
                return;
            }
            long delayTimeSec = 300L;

            DahuaIccDeviceData iccDevice = iccDeviceApi.getDevice(devNo);
            // A missing or offline ICC device ends the task as failed instead of delaying it.
            if (iccDevice == null || !iccDevice.isOnline()) {
                taskService.finishTask(cid, taskBid, false, amType + ": 设备不在线");
                log.error("设备不在线 amType: {} devNo: {}", amType, devNo);
                return;
            }

            String key = RedisKey.genKey4ConsumeCmd(cid, amType.getValue(), devNo);
            // The key combines cid, protocol value and device number, so only one holder consumes
            // a device's commands at a time. When the lock is taken, the task is pushed back by
            // delayTimeSec (300 seconds).
            boolean hasLock = RedisLock.tryLock(key, TimeUnit.SECONDS, 1, 30 * 60);
            if (!hasLock) {
                taskService.delayTask(cid, taskBid, delayTimeSec);
                return;
            }
            boolean success = true;
            String msg = "";
            try {
                // The task is marked as executing before draining. Any exception is caught, so
                // finally still releases the lock and finishes the task with success false and the
                // exception message, which may be null.
                taskService.executeTask(cid, taskBid);
                _consumeCmd(item.getCid(), item.getDevNo());
            } catch (Exception e) {
                success = false;
                msg = e.getMessage();
                log.error("大华ICC消费指令失败 ， msg: {} , stackTrace: {}", e.getMessage(), e.getStackTrace());
            } finally {
                unlock(key);
                taskService.finishTask(cid, taskBid, success, msg);
            }
        }));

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
        DeviceQuery query = new DeviceQuery();
        query.setAmType(amType.getValue());
        query.setPageSize(500);
        // Pages start at 1 because the index is incremented before each query, and pages is
        // refreshed from every result. With 1200 devices at 500 per page, pages is 3, and the loop
        // also requests page 4. It then ends at the empty-result break or because 4 > 3.
        int nowIndexPage = 0, pages = 1;
        query.setNowPageIndex(nowIndexPage);
        do {
            nowIndexPage++;
            query.setNowPageIndex(nowIndexPage);
            PageList<DeviceDO> itemList = deviceService.pageList(query);
            if (Argument.isEmpty(itemList) || Argument.isEmpty(itemList.getResult())) {
                break;
            }
            pages = itemList.getPages();

            itemList.stream()
                    .forEach(item -> {
                        // Queues one CMD_CONSUME task per device, using that device's own cid and
                        // protocol value.
                        taskService.createTask(item.getCid(), TaskType.CMD_CONSUME, item.getAmType(), item.getDevNo());
                    });

        } while (nowIndexPage <= pages);
    }

    private void _consumeCmd(Long cid, String devNo) {
        boolean hasCmd = actionService.hasCmd(cid, amType, devNo);
        if (!hasCmd) {
            return;
        }

        List<DeviceCmdDO> cmds;
        do {

            // The loop ends only when getNextCmds returns an empty batch. Each command is sent
            // with an empty string as the second argument.
            cmds = actionService.getNextCmds(cid, amType, devNo);
            if (Argument.isEmpty(cmds)) {
                break;
            }
            cmds.forEach(i -> dahuaService.consumeCmd(devNo, "", i));

        } while (Argument.isNotEmpty(cmds));
    }

    @Override
    public void updateDeviceStatus(int total, int index) {

        List<String> devNos = getCurNodeDevice(total, index, Collections.singletonList(AmTag.DAHUA_ICC.getTag()));

        log.info("大华更新设备在线状态， 当前节点处理设备 devNos： {}", GsonUtil.toJson(devNos));


        if (Argument.isEmpty(devNos)) {
            return;
        }

        DahuIccDeviceQueryRequest request = new DahuIccDeviceQueryRequest();
        // The page size equals the number of serials, so one query covers the whole shard; for
        // example, 40 devices fit in a page of 40.
        request.setPageSize(devNos.size());
        request.setDeviceSns(devNos);
        DahuaPage<DahuaIccDeviceData> dataPage = iccDeviceApi.queryDevice(request);

        List<DahuaIccDeviceData> deviceInfoList = dataPage.getPageData();
        Map<String, Boolean> onlineMap = new HashMap<>();

        if (Argument.isNotEmpty(deviceInfoList)) {
            deviceInfoList.forEach(device -> {
                onlineMap.put(device.getDeviceSn(), device.isOnline());
            });
        }

        devNos.forEach(devNo -> {

            DeviceDO device = deviceService.findByDevNo(amType, devNo);
            if (device == null || Argument.isNotPositive(device.getCid())) {
                return;
            }
            Long cid = device.getCid();
            Boolean dataBool = onlineMap.get(devNo);
            // A device absent from the ICC response has no map entry, so it is stored as offline.
            boolean online = dataBool == null ? false : dataBool;
            actionService.updateDeviceStatus(cid, amType.getValue(), devNo, online ? OnlineStatus.YES : OnlineStatus.NO);
        });
    }


    /**
     * The DAHUA_SDK tag and any tag that does not resolve for this protocol count as SDK, and all
     * other tags return false.
     */
    private boolean isSdk(String amTag) {
        AmTag amTagEnum = AmTag.getAmTag(amType, amTag);
        if (amTagEnum == AmTag.DAHUA_SDK || amTagEnum == null) {
            return true;
        }
        return false;
    }
}
