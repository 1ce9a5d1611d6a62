/*
 * XXL-Job handler that maintains device employee tasks. It either deletes historical tasks older
 * than a cut-off through DeviceEmpTaskService, or runs DeviceEmpTaskProcessorExecutor as a whole
 * or for one shard. The shard values are read first and fall back to a single shard when no
 * sharding context exists; the parameter then picks the operation. Blank or unmatched parameters
 * return success without doing work.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.device.DeviceEmpTaskService;
import com.drararix.pti.device.biz.processor.emp.DeviceEmpTaskProcessorExecutor;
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
@JobHandler(value = "deviceEmpTaskJobHandler")
public class DeviceEmpTaskJobHandler extends IJobHandler {


    private static final Logger log = LoggerFactory.getLogger(DeviceEmpTaskJobHandler.class);

    @Autowired
    private DeviceEmpTaskService taskService;

    @Autowired
    private DeviceEmpTaskProcessorExecutor processorExecutor;

    @Override
    public ReturnT<String> execute(String params) throws Exception {

        log.info("deviceEmpTaskJobHandler start, start params：" + params);
        if (Argument.isBlank(params)) {
            log.info("deviceEmpTaskJobHandler finish, start params：" + params);
            return ReturnT.SUCCESS;
        }

        ShardingUtil.ShardingVO shardingVO = ShardingUtil.getShardingVo();
        // With the defaults of total 1 and index 0, processor_split run without sharding processes
        // the only shard.
        int total = 1;
        int index = 0;
        if (shardingVO != null) {
            total = shardingVO.getTotal();
            index = shardingVO.getIndex();
        }
        XxlJobLogger.log("deviceEmpTaskJobHandler sharding total: {} index: {}", total, index);
        long startTime = System.currentTimeMillis();
        // deleteTask_ followed by a yyyy-MM-dd HH:mm:ss timestamp sets an explicit cut-off. Text
        // in any other format makes parse throw, and the exception leaves execute.
        if (params.startsWith("deleteTask_")) {
            params = params.replace("deleteTask_", "");
            taskService.deleteHisTask(LocalDateTime.parse(params, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));

        } else if (params.equals("deleteTask")) {
            // The cut-off is seven days before the current moment and keeps the time of day rather
            // than falling back to midnight.
            taskService.deleteHisTask(LocalDateTime.now().minusDays(7));

        } else if (params.equals("processor")) {
            processorExecutor.execute();

        } else if (params.equals("processor_split")) {
            // This executor takes index first and total second, the reverse of the order the
            // device tasks in the other handlers use.
            processorExecutor.execute(index, total);

        }
        long endTime = System.currentTimeMillis();
        log.info("deviceEmpTaskJobHandler finish, consume_time：{} s", (endTime - startTime) / 1000);
        return ReturnT.SUCCESS;
    }
}
