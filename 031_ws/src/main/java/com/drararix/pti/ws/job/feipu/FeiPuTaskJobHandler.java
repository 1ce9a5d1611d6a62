/*
 * XXL-Job handler whose only action is the "consumeCmd" parameter, which asks FeipuConsumeCmdTask
 * to hand pending command tasks to its thread pool. A blank or any other parameter returns SUCCESS
 * with nothing run, and shard total and index are only logged.
 */
package com.drararix.pti.ws.job.feipu;

import com.drararix.commons.lang.Argument;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;
import com.xxl.job.core.util.ShardingUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("feiPuTaskJobHandler")
@Component
public class FeiPuTaskJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(FeiPuTaskJobHandler.class);

    @Autowired
    private FeipuConsumeCmdTask feipuConsumeCmdTask;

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

        // The consume call returns once tasks are queued on the pool, so the job run ends before
        // commands are actually sent.
        if (params.equals("consumeCmd")) {
            feipuConsumeCmdTask.asyncExecuteConsumeCmdTask();
        }

        long endTime = System.currentTimeMillis();

        // Seconds come from integer division, so 2500 ms is logged as "2s".
        XxlJobLogger.log("cmdConsumeTaskHandler_execute , total: {} , index: {} , 总耗时：{}", number, index, (endTime - startTime) / 1000 + "s");

        return ReturnT.SUCCESS;
    }
}
