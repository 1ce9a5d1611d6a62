/*
 * Drives command consumption, attendance sync and status polling for one device protocol. After
 * all singletons exist, a background thread queues consumeAllCmds. That method submits one
 * consumeCmd task per company and device to a shared bounded pool. consumeCmd holds a Redis lock
 * keyed by company, protocol and device while it drains that device's pending commands through
 * YuFanService. syncAttLog creates sync commands for the listed devices or for every device of the
 * protocol. updateDeviceStatus asks the platform API for each device's online state and stores it
 * through the device facade.
 */
package com.drararix.pti.device.task.rl;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.annotation.DeviceTaskExecutor;
import com.drararix.pti.device.biz.core.rl.yufan.service.YuFanService;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.device.IDeviceFacade;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.utils.ThreadUtil;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.platform.yufan.api.DeviceApiService;
import com.drararix.pti.device.task.BaseDeviceTask;
import com.drararix.pti.device.task.params.AttLogParams;
import com.drararix.pti.device.wosdk.auth.authToken.SdkException;
import com.drararix.pti.device.wosdk.model.ResultDeviceOutput;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@DeviceTaskExecutor(AMProtocolType.YU_FAN)
public class YufanDeviceTask extends BaseDeviceTask implements IDeviceTask, SmartInitializingSingleton {
    private static final Logger log = LoggerFactory.getLogger(YufanDeviceTask.class);

    private int corePoolSize = 2;

    private int maximumPoolSize = 10;

    private long keepAliveTime = 3L;

    private TimeUnit timeUnit = TimeUnit.SECONDS;

    private int arrayBlockingQueueSize = 500;

    /**
     * Field initializers run in declaration order, so the size fields above are set before this
     * pool is built. When all 10 threads and 500 queue slots are taken, CallerRunsPolicy runs the
     * task on the submitting thread.
     */
    private ThreadPoolExecutor executorService = new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            timeUnit,
            new ArrayBlockingQueue<>(arrayBlockingQueueSize, false),
            new ThreadPoolExecutor.CallerRunsPolicy()
    );

    @Autowired
    private YuFanService yuFanService;
    @Autowired
    private IDeviceFacade iDeviceFacade;
    @Autowired
    private DeviceApiService deviceApiService;

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    @Override
    public void afterSingletonsInstantiated() {
        // Running the scan on its own thread keeps context startup from waiting on it.
        new Thread(this::init).start();
    }

    private void init() {
        // A two-thread pool used only for the startup scan. DiscardPolicy silently drops tasks
        // once its 10-slot queue and threads are full.
        ThreadPoolExecutor initExecutorService = new ThreadPoolExecutor(
                2,
                2,
                5L,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(10, false),
                new ThreadPoolExecutor.DiscardPolicy()
        );
        initExecutorService.submit(this::consumeAllCmds);
    }

    /**
     * 消费单个设备
     */
    public void consumeAppointCmd(final Long cid, final String devNo) {
        ThreadUtil.lazyThread(executorService, maximumPoolSize, 6 * 60, 1000L);
        // The caller normally returns at once. If the pool is saturated, consumeCmd runs on the
        // calling thread instead.
        executorService.submit(() -> {
            consumeCmd(cid, devNo);
        });
    }

    @Override
    public void initAmType(AMProtocolType amType) {
        this.amType = amType;
    }

    @Override
    public void consumeAllCmds() {
        try {
            // 获取所有此amType 设备
            Map<Long, List<String>> companyDevMap = getAllDevNos(amType);
            // Each entry maps a cid to its device numbers. Every device gets its own task, so
            // devices can drain in parallel.
            for (Map.Entry<Long, List<String>> itemMap : companyDevMap.entrySet()) {
                Long cid = itemMap.getKey();
                List<String> devNos = itemMap.getValue();
                for (String devNo : devNos) {
                    ThreadUtil.lazyThread(executorService, maximumPoolSize, 6 * 60, 1000L);
                    executorService.submit(() -> {
                       consumeCmd(cid, devNo);
                    });
                }
            }
        } catch (Exception e) {
            // A failure while listing or submitting stops the scan, and this thread then sleeps
            // through ThreadUtil. Tasks already submitted keep running.
            log.error("宇泛任务 syncCmd2Device failed,msg: {}", e.getMessage());
            ThreadUtil.sleep(60);
        }
    }

    @Override
    public void consumeCmd(Long cid, String devNo) {
        String lockKey = RedisKey.genKey4ConsumeCmd(cid, amType.getValue(), devNo);
        // The lock covers cid, protocol value and devNo, so one consumer drains a device at a
        // time. The call is given 500 and 60 * 1000 in milliseconds. If the lock is not obtained,
        // another worker owns the device and this call returns.
        boolean hasLock = RedisLock.tryLock(lockKey, TimeUnit.MILLISECONDS, 500, 60 * 1000);
        if (!hasLock) return;
        try {
            // The record supplies amTag, which is sent with every command for this device.
            DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
            if (deviceDO == null) return;
            String amTag = deviceDO.getAmTag();
            // Fetches commands batch by batch while hasCmd reports work. An empty batch returns,
            // so the loop cannot spin if hasCmd keeps answering true.
            while (actionService.hasCmd(cid, amType, devNo)) {
                List<DeviceCmdDO> cmdList = actionService.getNextCmds(cid, amType, devNo);
                if (Argument.isEmpty(cmdList)) return;
                for (DeviceCmdDO cmd : cmdList) {
                    yuFanService.consumeCmd(devNo, amTag, cmd);
                }
            }
        } catch (Exception e) {
            // An exception aborts the rest of the batch and the loop. The remaining commands wait
            // for a later consumeCmd.
            log.error("宇泛 consumeCmd failed, msg: {}", e.getMessage());
            ThreadUtil.sleep(60);
        } finally {
            // Runs on every exit after the lock was obtained, including the early returns inside
            // the try.
            unlock(lockKey);
        }
    }

    @Override
    public void syncAttLog(AttLogParams params) {
            LocalDateTime startTime = params.getStartTime();
            LocalDateTime endTime = params.getEndTime();
        // A null bound, or a start after the end, returns without creating commands.
        if (startTime == null || endTime == null || params.getStartTime().isAfter(params.getEndTime())) {
            return;
        }
            List<String> devNos = params.getDevNos();
            List<Integer> eids = params.getEids();
        // eids are passed unchanged to both branches, so the employee filter applies whether or
        // not devices are listed.
        if (Argument.isNotEmpty(devNos)) {
            _syncAttLog(devNos, eids, startTime, endTime);
        } else {
            _syncAttLog(eids, startTime, endTime);
        }
    }

    private void _syncAttLog(List<String> devNos, List<Integer> eids, LocalDateTime startTime, LocalDateTime endTime) {
        // 添加同步考勤记录命令
        if (Argument.isEmpty(devNos)){
            return;
        }
        devNos.forEach(devNo -> {
            // A null lookup skips the device without logging. The stored cid is used for the
            // command.
            DeviceDto deviceDto = deviceService.findByDevNoWithoutCidZero(amType.getValue(), devNo);
            if (deviceDto == null) return;
            deviceCoreFacade.syncAttLogCmd(deviceDto.getCid(), amType, devNo, eids, startTime, endTime);
        });
    }

    private void _syncAttLog(List<Integer> eids, LocalDateTime startTime, LocalDateTime endTime) {
        // getAllDevNos from the base class groups device numbers by cid.
        Map<Long, List<String>> cidDevNoMap = getAllDevNos(amType);
        if (MapUtils.isEmpty(cidDevNoMap))return;
        cidDevNoMap.forEach((cid, devNos) -> {
            // Skips companies with a non-positive cid or no devices. The return only ends this
            // lambda call.
            if (Argument.isNotPositive(cid) || Argument.isEmpty(devNos)) {
                return;
            }
            devNos.forEach(devNo -> deviceCoreFacade.syncAttLogCmd(cid, amType, devNo, eids, startTime, endTime));
        });
    }

    @Override
    public void updateDeviceStatus() {

        // Uses the YU_FAN constant rather than amType, so it does not depend on initAmType.
        Map<Long, List<String>> allDevNos = getAllDevNos(AMProtocolType.YU_FAN);
        for (Map.Entry<Long, List<String>> itemMap : allDevNos.entrySet()) {
            Long cid = itemMap.getKey();
            List<String> devNos = itemMap.getValue();
            for (String devNo : devNos) {
                ResultDeviceOutput device = null;
                try {
                    device = deviceApiService.getDevice(cid, devNo);
                    if (device == null){
                        log.error("宇凡设备未获取到 序列号 devNo ： {}", devNo);
                        continue;
                    }
                    // An online state of 1 is stored as online, and any other value as offline. If
                    // data or the state is null, the exception is caught below and logged with the
                    // cid and devNo.
                    Byte onlineState = device.getData().getOnlineState();
                    iDeviceFacade.updateDeviceStatus(AMProtocolType.YU_FAN.getValue(), devNo, onlineState == 1);
                } catch (SdkException e) {
                    log.error("获取考勤机信息失败: {}", e.getMessage());
                } catch (Exception e) {
                    log.error("考勤记录同步失败  cid: {} devNo: {} msg: {} stackTrace: {}", cid, devNo,
                            e.getMessage(), e.getStackTrace());
                } finally {
                    // Pauses after every device, on success or failure, so the API is polled one
                    // device at a time.
                    ThreadUtil.sleep(200L);
                }
            }
        }

    }

    @Override
    public void reAddConsumeCmdDeviceTask() {

    }

    /**
     * Empty. The total and index arguments are ignored.
     */
    @Override
    public void executeCmdTask(int total, int index) {

    }

    @Override
    public void updateDeviceStatus(int total, int index) {

    }
}
