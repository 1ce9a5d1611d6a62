/*
 * XXL-Job handler that dispatches on the job parameter. "consumeCmd" triggers the injected
 * command-consume task and "kickOutDevice" triggers the kick-out task. A blank parameter ends the
 * run at once with SUCCESS, and any other value also returns SUCCESS without doing work. Shard
 * total and index are read from the job context only for logging.
 */
package com.drararix.pti.ws.job;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.ws.job.task.ZhenDiConsumeCmdTask;
import com.drararix.pti.ws.job.task.ZhenDiKickOutTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;
import com.xxl.job.core.util.ShardingUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("zhenDiTaskJobHandler")
@Component
public class ZhenDiTaskJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(ZhenDiTaskJobHandler.class);

    @Autowired
    private ZhenDiConsumeCmdTask consumeCmdTask;

    @Autowired
    private ZhenDiKickOutTask onlineTask;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        XxlJobLogger.log("开始跑定时任务， 参数 ：{}", params);

        if (Argument.isBlank(params)) {
            return ReturnT.SUCCESS;
        }

        ShardingUtil.ShardingVO shardingVO = ShardingUtil.getShardingVo();
        int number = shardingVO.getTotal();
        int index = shardingVO.getIndex();
        XxlJobLogger.log("执行器数量{},当前分片{}", number, index);
        long startTime = System.currentTimeMillis();

        if (Argument.isBlank(params)) {
            return ReturnT.SUCCESS;
        }

        // Matching is exact and case-sensitive, so unknown values fall straight through to the
        // timing log.
        if (params.equals("consumeCmd")) {
            consumeCmdTask.asyncExecuteConsumeCmdTask();
        } else if (params.equals("kickOutDevice")) {
            onlineTask.kickOutDevice();
        }

        long endTime = System.currentTimeMillis();

        // Elapsed seconds use integer division, so 1999 ms is logged as "1s"; the figure covers
        // only how long the called methods take to return.
        XxlJobLogger.log("cmdConsumeTaskHandler_execute , total: {} , index: {} , 总耗时：{}", number, index, (endTime - startTime) / 1000 + "s");

        return ReturnT.SUCCESS;
    }
}
