/*
 * XXL-Job handler that runs DeviceFileTask.execute when its parameter is exactly fileTask. Other
 * non-blank values only log start and finish, and blank values return success.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.task.DeviceFileTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "deviceFileTaskJobHandler")
public class DeviceFileTaskJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DeviceFileTaskJobHandler.class);

    @Autowired
    private DeviceFileTask fileTask;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        // The blank check comes before the start log, so blank runs leave no log line at all.
        if (Argument.isBlank(params)) {
            return ReturnT.SUCCESS;
        }

        long startTime = System.currentTimeMillis();
        log.info("sampleuser_file_task start, start params：" + params);
        if (params.equals("fileTask")) {
            fileTask.execute();
        }
        long endTime = System.currentTimeMillis();
        // Elapsed time is logged in milliseconds.
        log.info("sampleuser_file_task finish, consume_time：{} ms", (endTime - startTime));
        return ReturnT.SUCCESS;
    }
}
