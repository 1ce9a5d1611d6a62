/*
 * XXL-Job handler that triggers DeviceCheckOnlineTask.checkInit when its parameter is exactly
 * checkOnline. No sharding context is read, so each executor that runs it calls checkInit with no
 * arguments.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.task.DeviceCheckOnlineTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "deviceCheckOnlineJobHandler")
public class DeviceCheckOnlineJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DeviceCheckOnlineJobHandler.class);

    @Autowired
    private DeviceCheckOnlineTask deviceCheckOnlineTask;
    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.error("开始跑定时任务_DeviceCheckOnlineJobHandler， 参数 ：{}", params);
        if (Argument.isBlank(params)) {
            return ReturnT.SUCCESS;
        }
        long startTime = System.currentTimeMillis();
        // The comparison is exact and case-sensitive, so checkOnline with extra spaces or
        // different case skips the task but still logs timing and returns success.
        if (params.equals("checkOnline")) {
            deviceCheckOnlineTask.checkInit();
        }
        long endTime = System.currentTimeMillis();
        // Elapsed time is truncated to whole seconds.
        log.info("DeviceCheckOnlineJobHandler_execute,总耗时：" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }
}
