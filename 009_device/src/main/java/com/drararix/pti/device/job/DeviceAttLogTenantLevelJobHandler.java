/*
 * XXL-Job handler registered as DeviceAttLogTenantLevelJobHandler that reads its parameter as
 * JSON, maps it onto AttLogTenantLevelSyncParams and passes the result to
 * DeviceCoreTask.syncAttLogTenantLevel. Unlike the handlers that switch on fixed keywords, it
 * treats every non-blank parameter as JSON. A blank one returns success without parsing.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.device.task.DeviceCoreTask;
import com.drararix.pti.device.task.params.AttLogParams;
import com.drararix.pti.device.task.params.AttLogTenantLevelSyncParams;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "DeviceAttLogTenantLevelJobHandler")
public class DeviceAttLogTenantLevelJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DeviceAttLogTenantLevelJobHandler.class);

    @Autowired
    private DeviceCoreTask deviceCoreTask;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.error("开始跑定时任务_DeviceJobHandler， 参数 ：{}", params);
        if (Argument.isBlank(params)) {
            return ReturnT.SUCCESS;
        }
        long startTime = System.currentTimeMillis();
        AttLogTenantLevelSyncParams attLogParams = JsonUtil.toObj(params, AttLogTenantLevelSyncParams.class);
        deviceCoreTask.syncAttLogTenantLevel(attLogParams);
        long endTime = System.currentTimeMillis();
        // Elapsed time is truncated to whole seconds, so runs under one second log 0s.
        log.info("deviceJobHandler_execute,总耗时：" + (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;
    }

    /**
     * Builds a window that ends now and starts 13 hours earlier; for example, a call at 14:00
     * gives 01:00 to 14:00 of the same day.
     */
    private AttLogParams initAttLogParams() {
        LocalDateTime localDateTime = LocalDateTime.now();
        return new AttLogParams(localDateTime.minusHours(13), localDateTime);
    }



}
