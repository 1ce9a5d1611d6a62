/*
 * Retries failed sync tasks from the last 30 days for the plans named in the job parameter, each
 * by calling the job handler that plan is mapped to. For each failed task it reads how many
 * retries are already recorded. If the limit allows another, it saves a retry record in STORED
 * state, runs the mapped handler with the task bid, then updates the record with the outcome and
 * end time. Tasks over the limit, without a handler or throwing are skipped and the rest continue.
 */
package com.drararix.pti.esb.task;

import com.alibaba.fastjson.JSON;
import com.drararix.pti.esb.config.EsbSyncClockInProperties;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskRetryRecordDO;
import com.drararix.pti.esb.sync.dal.service.EsbTaskRetryRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskService;
import com.drararix.pti.esb.sync.dto.EsbPlanRetryDTO;
import com.drararix.pti.esb.sync.dto.EsbXxlJobParamDTO;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "esbClockInRetryRunHandler")
@Component
public class EsbClockInRetryRunHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(EsbClockInRetryRunHandler.class);


    @Autowired
    private EsbSyncClockInProperties clockInProperties;
    @Autowired
    private EsbTaskService esbTaskService;

    @Autowired
    private EsbTaskRetryRecordService esbTaskRetryRecordService;

    /**
     * Spring fills this with every IJobHandler bean keyed by bean name, this one included; it is
     * optional, so it is null-checked in execute.
     */
    @Autowired(required = false)
    private Map<String, IJobHandler> xxlJobHandlers;


    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // Failure result used only for the early exits below; normal runs return ReturnT.SUCCESS.
        ReturnT returnT = new ReturnT<>(ReturnT.FAIL_CODE, null);
        if (StringUtils.isBlank(param)) {
            returnT.setMsg("缺少必要执行参数");
            return returnT;
        }

        // The parameter must carry a non-empty retryParam list pairing plan bids with handler
        // names.
        EsbXxlJobParamDTO esbXxlJobParamDTO = JSON.parseObject(param, EsbXxlJobParamDTO.class);

        if (CollectionUtils.isEmpty(esbXxlJobParamDTO.getRetryParam())) {
            returnT.setMsg("缺少必要执行参数retryParam");
            return returnT;
        }

        log.info("====== START 执行ESB内置打卡任务重试任务======");

        List<EsbPlanRetryDTO> retryDTO = esbXxlJobParamDTO.getRetryParam();

        // 待查询的planBids对应的执行器名称
        Map<String, String> planMappingJobHandlerMap = retryDTO.stream().collect(Collectors.toMap(EsbPlanRetryDTO::getPlanBid, EsbPlanRetryDTO::getXxlJobHandler, (v1, v2) -> v1));

        List<String> planBids = retryDTO.stream().map(EsbPlanRetryDTO::getPlanBid).collect(Collectors.toList());
        //查询重试的任务记录,只取30天之内的失败任务
        LocalDateTime beforeThreeTime = LocalDateTime.now().minusDays(30);
        // Cutoff is 30 days before now, formatted as yyyy-MM-dd HH:mm:ss for the failed-task
        // query.
        String compareDate = beforeThreeTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

        log.info("====== 待查询的planBids={}，时间={} ======", planBids, compareDate);

        // No failed tasks ends the run as a success before the handler map is checked.
        List<EsbTaskDO> list = esbTaskService.listFailBeforeDate(planBids, compareDate);

        if (CollectionUtils.isEmpty(list)) {
            log.info("====== ESB内置打卡任务未查询到一个月内的失败任务，结束执行 ======");

            return ReturnT.SUCCESS;
        }

        // Because this check follows the query, a missing handler map fails the run only when
        // failed tasks exist.
        if (xxlJobHandlers == null) {
            returnT.setMsg("当前未注入到xxlJob执行器");

            return returnT;
        }

        for (EsbTaskDO taskDO : list) {
            String esbPlanBid = taskDO.getEsbPlanBid();
            try {


                // 根据当前planBid找到对应的执行器
                String jobHandlerName = MapUtils.getString(planMappingJobHandlerMap, esbPlanBid);
                log.info("====== 根据当前planBid={}获取对应的执行器名称={}======", esbPlanBid, jobHandlerName);
                // An unmapped plan bid gives a null name from MapUtils.getString, and a name with
                // no matching bean gives no handler; either way the task is logged and skipped.
                IJobHandler jobHandler = xxlJobHandlers.get(jobHandlerName);
                if (jobHandler == null) {
                    log.error("====== 根据当前planBid={}获取对应的执行器名称={}，未找到对应的执行器实例======", esbPlanBid, jobHandlerName);

                    continue;
                }
                //根据cid,planBid,taskBid 看一下当前的操作记录,
                EsbTaskRetryRecordDO querRecordDO = new EsbTaskRetryRecordDO();
                querRecordDO.setCid(taskDO.getCid());
                querRecordDO.setEsbPlanBid(esbPlanBid);
                querRecordDO.setTaskBid((taskDO.getBid()));
                // Counts earlier retry records for this tenant, plan and task; each attempt adds
                // one record, whatever its outcome.
                int count = esbTaskRetryRecordService.count(querRecordDO);

                // With a limit of 3, a task already holding 3 records is skipped, so each task
                // gets at most the configured number of attempts.
                if (count >= clockInProperties.getSyncRetryTime()) {
                    log.error("cid={},打卡重试处理，重试的taskBid={}达到最大重试次数={}", taskDO.getCid(), taskDO.getBid(), clockInProperties.getSyncRetryTime());
                    continue;
                }

                EsbXxlJobParamDTO paramDTO = new EsbXxlJobParamDTO();
                paramDTO.setTaskBid(taskDO.getBid());

                String jobParams = JSON.toJSONString(paramDTO);

                log.info("====== 根据当前planBid={}获取对应的执行器名称={}，发送的参数信息是={}======", esbPlanBid, jobHandlerName, jobParams);

                // Saved in STORED state before the handler runs, so the attempt counts toward the
                // limit even if execution throws.
                EsbTaskRetryRecordDO esbTaskRetryRecordDO = new EsbTaskRetryRecordDO();
                esbTaskRetryRecordDO.setCid(taskDO.getCid());
                esbTaskRetryRecordDO.setEsbPlanBid(taskDO.getEsbPlanBid());
                esbTaskRetryRecordDO.setRetrySource(jobHandlerName);
                esbTaskRetryRecordDO.setTaskBid(taskDO.getBid());
                esbTaskRetryRecordDO.setGmtRunStart(LocalDateTime.now());
                esbTaskRetryRecordDO.setExecStatus(ExecStatusEnums.STORED.getCode());

                // 插入重试任务记录
                esbTaskRetryRecordService.save(esbTaskRetryRecordDO);

                ReturnT<String> jobResult = jobHandler.execute(jobParams);

                // Any code other than SUCCESS_CODE marks the attempt as SYNC_FAIL.
                if (ReturnT.SUCCESS_CODE == jobResult.getCode()) {
                    // 执行完成
                    esbTaskRetryRecordDO.setExecStatus(ExecStatusEnums.SYNC_FINISHED.getCode());
                } else {
                    // 执行失败
                    esbTaskRetryRecordDO.setExecStatus(ExecStatusEnums.SYNC_FAIL.getCode());
                }
                esbTaskRetryRecordDO.setGmtRunEnd(LocalDateTime.now());
                esbTaskRetryRecordService.updateSelective(esbTaskRetryRecordDO);
            } catch (Exception e) {
                // Errors are logged per task and the loop moves on; if the handler threw, its
                // record stays STORED with no end time but still counts as an attempt.
                log.error("====== 根据当前planBid={} 执行任务重试出现未知异常,错误信息是={}======", esbPlanBid, ExceptionUtils.getFullStackTrace(e));

            }

        }

        log.info("====== END 执行ESB内置打卡任务重试任务======");

        // Success is reported even when single retries failed or were skipped; their outcomes are
        // only in retry records and logs.
        return ReturnT.SUCCESS;
    }


}
