/*
 * XXL-Job handler registered as deviceCmdJobHandler that reads its parameter as JSON with Gson
 * into RetryCmdParams and passes it to CmdRetryTask.calRetryCmds. Timing starts before the
 * parameter is checked, so a blank parameter skips parsing yet still logs start and finish and
 * returns success.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.task.CmdRetryTask;
import com.drararix.pti.device.task.params.RetryCmdParams;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("deviceCmdJobHandler")
public class DeviceCmdJobHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(DeviceCmdJobHandler.class);

    @Autowired
    private CmdRetryTask cmdRetryTask;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        long startTime = System.currentTimeMillis();
        log.info("sampleuser_retry_cmd start, start params：" + params);
        if (Argument.isNotBlank(params)) {
            RetryCmdParams retryCmdDTO = GsonUtil.fromJson(params, RetryCmdParams.class);
            // Logging the parsed object serialised back to JSON shows what was read from the
            // parameter, which can differ from the raw text logged above.
            log.info("sampleuser_retry_cmd format_gson_params：{}", GsonUtil.toJson(retryCmdDTO));
            cmdRetryTask.calRetryCmds(retryCmdDTO);
        }

        long endTime = System.currentTimeMillis();
        log.info("sampleuser_retry_cmd finish, consume_time：{} s", (endTime - startTime) / 1000);
        return ReturnT.SUCCESS;
    }
}
