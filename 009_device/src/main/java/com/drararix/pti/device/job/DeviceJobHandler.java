/*
 * Runs as an xxl-job handler whose parameter string is matched exactly against six command names,
 * each routed to one call on the device core task, the offline notice task or the timed push
 * service. A blank parameter returns success at once, before any timing starts. An unknown name
 * runs nothing but still logs the elapsed time and returns success.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.device.DeviceTimedPushService;
import com.drararix.pti.device.task.DeviceCoreTask;
import com.drararix.pti.device.task.notice.offline.DeviceOfflineNoticeTask;
import com.drararix.pti.device.task.params.AttLogParams;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "deviceJobHandler")
public class DeviceJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DeviceJobHandler.class);

    @Autowired
    private DeviceCoreTask deviceCoreTask;

    @Autowired
    private DeviceOfflineNoticeTask deviceOfflineNoticeTask;

    @Autowired
    private DeviceTimedPushService pushService;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.error("开始跑定时任务_DeviceJobHandler， 参数 ：{}", params);
        if (Argument.isBlank(params)) {
            return ReturnT.SUCCESS;
        }
        long startTime = System.currentTimeMillis();
        // 消费指令，远程控制设备
        if (params.equals("consumeCmd")) {
            deviceCoreTask.consumeCmd();
        }
        // 重新添加 消费指令 定时任务
        else if (params.equals("reAddDeviceTask")) {
            deviceCoreTask.reAddConsumeCmdDeviceTask();
        }
        // 拉取考勤机记录
        else if (params.equals("syncAttLog")) {
            deviceCoreTask.syncAttLog(initAttLogParams());
        }
        // 设备离线通知
        else if (params.equals("offlineNotice")) {
            deviceOfflineNoticeTask.offlineNotify();
        }
        // 更新所有设备状态
        else if (params.equals("updateDeviceStatus")) {
            deviceCoreTask.updateDeviceStatus();
        }
        // 定时推送，时间点取前一天的最后一秒
        else if (params.equals("timedPush_day")) {
            // Midnight today minus one second is 23:59:59 of the previous day, whatever time of
            // day the job fires.
            pushService.execute(LocalDateTime.of(LocalDate.now(), LocalTime.of(0, 0, 0)).minusSeconds(1));
        }
        long endTime = System.currentTimeMillis();
        // Elapsed time is reported in whole seconds by integer division, so 1999 ms shows as 1s
        // and anything under a second shows as 0s.
        log.info("deviceJobHandler_execute,总耗时：" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }

    /**
     * Builds a window from 25 hours ago to now; at 08:00 it starts at 07:00 the day before, so
     * runs 24 hours apart overlap by one hour.
     */
    private AttLogParams initAttLogParams() {
        LocalDateTime now = LocalDateTime.now();
        return new AttLogParams(now.minusHours(25), now);
    }
}
