/*
 * Delegates each scheduled run to the Yufan device task's status update, ignoring the job
 * parameter entirely. Any exception from the update propagates out of execute instead of being
 * turned into a failure result.
 */
package com.drararix.pti.device.job;

import com.drararix.pti.device.task.rl.YufanDeviceTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "YufanDeviceStatusJobHandler")
public class YufanDeviceStatusJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(YufanDeviceStatusJobHandler.class);

    @Autowired
    private YufanDeviceTask yufanDeviceTask;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        yufanDeviceTask.updateDeviceStatus();
        return ReturnT.SUCCESS;
    }
}
