/*
 * XXL-Job handler registered as devMoreDianJobHandler that runs one of two sharded MoreDian device
 * tasks chosen by the text parameter. Each run first tags the logging context with a fresh trace
 * id. It then reads the shard total and index and hands both to the task, so executors split the
 * work. Blank or unrecognised parameters return success without running a task.
 */
package com.drararix.pti.device.job;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.task.rl.MoreDianDeviceTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;
import com.xxl.job.core.util.ShardingUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "devMoreDianJobHandler")
public class DevMoreDianJobHandler extends IJobHandler {


    private static final Logger log = LoggerFactory.getLogger(DevMoreDianJobHandler.class);

    @Autowired
    private MoreDianDeviceTask moreDianDeviceTask;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        // IdUtil.objectId yields a new id per call, so the log lines of one run share a traceId
        // distinct from other runs. The put happens before the blank check, so even empty runs are
        // tagged.
        MDC.put("traceId", IdUtil.objectId());
        log.info("DevMoreDianJobHandler start, start params：" + params);
        if (Argument.isBlank(params)) {
            log.info("DevMoreDianJobHandler finish, start params：" + params);
            return ReturnT.SUCCESS;
        }

        ShardingUtil.ShardingVO shardingVO = ShardingUtil.getShardingVo();
        int total = shardingVO.getTotal();
        int index = shardingVO.getIndex();
        XxlJobLogger.log("DevMoreDianJobHandler sharding total: {} index: {}", total, index);
        log.info("DevMoreDianJobHandler sharding total: {} index: {}", total, index);
        long startTime = System.currentTimeMillis();
        if (params.equals("consumeCmd")) {
            log.info("DevMoreDianJobHandler Start total: {} index: {}", total, index);
            moreDianDeviceTask.executeCmdTask(total, index);
            log.info("DevMoreDianJobHandler end");
        } else if (params.equals("checkOnline")) {
            moreDianDeviceTask.updateDeviceStatus(total, index);
        }
        long endTime = System.currentTimeMillis();
        // Integer division applies here: a 2500 ms run logs 2 s.
        log.info("DevMoreDianJobHandler finish, consume_time：{} s", (endTime - startTime) / 1000);
        return ReturnT.SUCCESS;
    }
}
