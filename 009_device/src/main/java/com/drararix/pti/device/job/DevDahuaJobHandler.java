/*
 * XXL-Job handler registered as devDahuaJobHandler that turns a text parameter into one of two
 * sharded Dahua device tasks. It reads the shard total and index assigned to this executor and
 * passes them to the task unchanged, so each executor handles its own slice. A blank or
 * unrecognised parameter finishes with success and runs nothing.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.task.rl.DahuaDeviceTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.util.ShardingUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "devDahuaJobHandler")
public class DevDahuaJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DevDahuaJobHandler.class);

    @Autowired
    private DahuaDeviceTask dahuaDeviceTask;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.info("DevDahuaJobHandler start, start params：" + params);
        // A blank parameter ends the run before the sharding context is read.
        if (Argument.isBlank(params)) {
            log.info("DevDahuaJobHandler finish, start params：" + params);
            return ReturnT.SUCCESS;
        }

        ShardingUtil.ShardingVO shardingVO = ShardingUtil.getShardingVo();
        int total = shardingVO.getTotal();
        int index = shardingVO.getIndex();
        long startTime = System.currentTimeMillis();
        if (params.equals("consumeCmd")) {
            dahuaDeviceTask.executeCmdTask(total, index);
        } else if (params.equals("checkOnline")) {
            dahuaDeviceTask.updateDeviceStatus(total, index);
        }
        long endTime = System.currentTimeMillis();
        // Integer division truncates, so 1999 ms is logged as 1 s and anything under 1000 ms as 0.
        log.info("DevDahuaJobHandler finish, consume_time：{} s", (endTime - startTime) / 1000);
        return ReturnT.SUCCESS;
    }
}
