/*
 * Parses the job parameter as JSON into a DeviceSyncTimeParam and, when its action is by_am_types,
 * asks the sync task to set device time for the listed device types. A blank parameter or a blank
 * action returns success before timing starts.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.job.params.DeviceSyncTimeParam;
import com.drararix.pti.device.task.DeviceSyncTimeTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "deviceSyncTimeHandler")
public class DeviceSyncTimeHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DeviceSyncTimeHandler.class);

    @Autowired
    private DeviceSyncTimeTask deviceSyncTimeTask;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.error("开始跑定时任务， 参数 ：{}", params);
        if (Argument.isBlank(params)) {
            return ReturnT.SUCCESS;
        }
        DeviceSyncTimeParam tempParam = GsonUtil.fromJson(params, DeviceSyncTimeParam.class);
        String action = tempParam.getAction();
        if (Argument.isBlank(action)) {
            return ReturnT.SUCCESS;
        }
        // Any action other than by_am_types runs nothing, yet still logs the elapsed seconds,
        // truncated by integer division, and returns success.
        long startTime = System.currentTimeMillis();
        // 按考勤机类型同步设备时间
        if (action.equals("by_am_types")) {
            deviceSyncTimeTask.syncTime(tempParam.getAmTypes());
        }
        long endTime = System.currentTimeMillis();
        log.info("deviceJobHandler_execute,总耗时：" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }
}
