/*
 * XXL-Job handler that reads its parameter as a JSON array of strings with fastjson and passes the
 * list to DeviceConsumeCmdTask.consumeCmd. A blank parameter skips the call but still logs start
 * and finish.
 */
package com.drararix.pti.device.job;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.task.DeviceConsumeCmdTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("deviceConsumeCmdJobHandler")
public class DeviceConsumeCmdJobHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(DeviceConsumeCmdJobHandler.class);

    @Autowired
    DeviceConsumeCmdTask consumeCmdTask;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        long startTime = System.currentTimeMillis();
        log.info("sampleuser_consume_cmd start, start params：" + params);
        if (Argument.isNotBlank(params)) {
            // The anonymous TypeReference subclass keeps the generic type List<String>, so a
            // parameter such as ["A","B"] becomes a two-element list of strings.
            List<String> amTypes = JSON.parseObject(params, new TypeReference<List<String>>() {
            });
            consumeCmdTask.consumeCmd(amTypes);
        }

        long endTime = System.currentTimeMillis();
        // Elapsed time is truncated to whole seconds.
        log.info("sampleuser_retry_cmd finish, consume_time：{} s", (endTime - startTime) / 1000);
        return ReturnT.SUCCESS;
    }
}
