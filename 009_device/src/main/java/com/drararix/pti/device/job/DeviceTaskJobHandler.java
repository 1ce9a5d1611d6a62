/*
 * Handles task cleanup and processing for xxl-job by matching the parameter string: deleteTask_
 * followed by a timestamp, or plain deleteTask, removes historical tasks before a cutoff, while
 * processor and processor_split run the task processor executor. The sharding index and total are
 * read and logged on every non-blank run, but only processor_split passes them to the executor.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.biz.processor.DeviceTaskProcessorExecutor;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;
import com.xxl.job.core.util.ShardingUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "deviceTaskJobHandler")
public class DeviceTaskJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DeviceTaskJobHandler.class);

    @Autowired
    private DeviceTaskService taskService;

    @Autowired
    private DeviceTaskProcessorExecutor processorExecutor;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.info("deviceTaskJobHandler start, start params：" + params);
        if (Argument.isBlank(params)) {
            log.info("deviceTaskJobHandler finish, start params：" + params);
            return ReturnT.SUCCESS;
        }
        ShardingUtil.ShardingVO shardingVO = ShardingUtil.getShardingVo();
        int total = shardingVO.getTotal();
        int index = shardingVO.getIndex();
        XxlJobLogger.log("DevHikJobHandler sharding total: {} index: {}", total, index);

        long startTime = System.currentTimeMillis();
        if (params.startsWith("deleteTask_")) {
            // The remainder must match yyyy-MM-dd HH:mm:ss exactly; a malformed value makes
            // LocalDateTime.parse throw DateTimeParseException out of execute before anything is
            // deleted.
            params = params.replace("deleteTask_", "");
            taskService.deleteHisTask(LocalDateTime.parse(params, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        } else if (params.equals("deleteTask")) {
            // Without an explicit timestamp the cutoff is seven days before the current moment.
            taskService.deleteHisTask(LocalDateTime.now().minusDays(7));
        } else if (params.equals("processor")) {
            processorExecutor.execute();
        } else if (params.equals("processor_split")) {
            processorExecutor.execute(index, total);
        }

        long endTime = System.currentTimeMillis();
        log.info("deviceTaskJobHandler finish, consume_time：{} s", (endTime - startTime) / 1000);
        return ReturnT.SUCCESS;
    }

}
