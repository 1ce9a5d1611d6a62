/*
 * XXL-Job handler registered as devHikJobHandler that dispatches a text parameter to one of three
 * Hik device tasks. Command consumption and online checks receive this executor's shard total and
 * index, so the work is split across executors. consumeMsg takes no shard values. Blank or unknown
 * parameters return success without running a task.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.task.rl.HikDeviceTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;
import com.xxl.job.core.util.ShardingUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "devHikJobHandler")
public class DevHikJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DevHikJobHandler.class);

    @Autowired
    private HikDeviceTask hikDeviceTask;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.info("DevHikJobHandler start, start params：" + params);
        if (Argument.isBlank(params)) {
            log.info("DevHikJobHandler finish, start params：" + params);
            return ReturnT.SUCCESS;
        }

        ShardingUtil.ShardingVO shardingVO = ShardingUtil.getShardingVo();
        int total = shardingVO.getTotal();
        int index = shardingVO.getIndex();
        // XxlJobLogger writes to the run log the scheduler shows for this execution, while log
        // goes to the application log, so the shard assignment is visible in both.
        XxlJobLogger.log("DevHikJobHandler sharding total: {} index: {}", total, index);
        log.info("DevHikJobHandler sharding total: {} index: {}", total, index);
        long startTime = System.currentTimeMillis();
        if (params.equals("consumeCmd")) {
            log.info("DevHikJobHandler_consumeCmd Start total: {} index: {}", total, index);
            hikDeviceTask.executeCmdTask(total, index);
            log.info("DevHikJobHandler_consumeCmd end");
        } else if (params.equals("checkOnline")) {
            hikDeviceTask.updateDeviceStatus(total, index);
        } else if (params.equals("consumeMsg")) {
            // This is called without shard values, so every executor that receives consumeMsg
            // makes the same call.
            hikDeviceTask.consumeMsg();
        }
        long endTime = System.currentTimeMillis();
        // Elapsed time is truncated to whole seconds by integer division.
        log.info("DevHikJobHandler finish, consume_time：{} s", (endTime - startTime) / 1000);
        return ReturnT.SUCCESS;
    }

}
