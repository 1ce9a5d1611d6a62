/*
 * XXL-Job handler that deserialises its parameter with Gson into AttLogNoticeParams and hands it
 * to DeviceAttLogNoticeTask.attLogNotify. Any non-blank parameter is treated as JSON, and a blank
 * one returns success at once. The run always reports success when attLogNotify returns normally.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.task.notice.attlog.DeviceAttLogNoticeTask;
import com.drararix.pti.device.task.params.AttLogNoticeParams;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value="deviceAttlogTempNotifyHandler")
public class DeviceAttlogTempNotifyHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DeviceAttlogTempNotifyHandler.class);

    @Autowired
    private DeviceAttLogNoticeTask deviceAttLogNoticeTask;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.error("开始跑定时任务， 参数 ：{}", params);
        // Blank parameters return before timing starts, so no completion line is logged for them.
        if (Argument.isBlank(params)) {
            return ReturnT.SUCCESS;
        }
        long startTime = System.currentTimeMillis();
        AttLogNoticeParams attLogParams = GsonUtil.fromJson(params, AttLogNoticeParams.class);
        deviceAttLogNoticeTask.attLogNotify(attLogParams);
        long endTime = System.currentTimeMillis();
        // Elapsed time is logged in whole milliseconds rather than seconds.
        log.info("deviceAttlogTempNotifyHandler_execute , 总耗时：{} ms", (endTime - startTime));
        return ReturnT.SUCCESS;
    }
}
