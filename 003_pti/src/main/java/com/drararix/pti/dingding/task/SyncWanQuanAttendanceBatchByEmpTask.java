/*
 * Scheduled job that re-pulls attendance punch records for employees found in the sync log table.
 * It reads the log rows through CorpSyncLogService, keeps one row per non-empty employee code, and
 * builds a single AttendanceListRecordReq. That request combines those codes with the company ids,
 * hours and date range taken from the job's JSON parameter. The request is handed to
 * ICorpSignin.wanQuanSignIn as JSON, and a failure there becomes a 500 result for the scheduler.
 */
package com.drararix.pti.dingding.task;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.dingding.biz.core.CorpSyncLogService;
import com.drararix.pti.dingding.dal.model.CorpSyncLogDO;
import com.drararix.pti.dingding.dd.req.signin.AttendanceListRecordReq;
import com.drararix.pti.dingding.sync.interfaces.signin.ICorpSignin;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;

/**
 * @ClassName SyncWanQuanAttendanceBatchByEmpTask.java
 * @Description 定时任务，拉取异常人员（重要日志表存在数据）的打卡记录
 */
@Component
@JobHandler("syncWanQuanAttendanceBatchByEmpTaskHandler")
public class SyncWanQuanAttendanceBatchByEmpTask extends IJobHandler {


    private static final Logger log = LoggerFactory.getLogger(SyncWanQuanAttendanceBatchByEmpTask.class);

    @Resource
    private ICorpSignin iCorpSignin;

    @Resource
    private CorpSyncLogService corpSyncLogService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // A fresh trace id is put in the MDC first, so this run's log lines, and any that read the
        // MDC further down the call, share one id.
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        XxlJobLogger.log("syncWanQuanAttendanceBatchByEmpTaskHandler start execut ..., traceId:{}", MDC.get("traceId"));

        //1.查询需要同步的工号
        CorpSyncLogDO corpSyncLogDO = new CorpSyncLogDO();
        // The probe object has no fields set; whatever rows list returns for it are the
        // candidates.
        List<CorpSyncLogDO> dataList = corpSyncLogService.list(corpSyncLogDO);
        if (Argument.isNotEmpty(dataList)) {
            // Rows with an empty employee code are dropped. The rest pass through a TreeSet
            // ordered by employee code, so only the first row for each code is kept and the result
            // is sorted. For example, codes A002, A001, A002 become [A001, A002].
            List<CorpSyncLogDO> corpSyncLogDOList = dataList.stream()
                    .filter(data -> StringUtils.isNotEmpty(data.getEmployeeCode()))
                    .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(CorpSyncLogDO::getEmployeeCode))), ArrayList::new));
            if (Argument.isNotEmpty(corpSyncLogDOList)) {
                List<String> employeeCodeList = corpSyncLogDOList.stream().map(CorpSyncLogDO::getEmployeeCode).collect(Collectors.toList());
                // The job parameter is expected to be JSON for AttendanceListRecordReq. Only cid,
                // linkCid, hours and the two check dates are copied from it; the employee codes
                // always come from the log table.
                AttendanceListRecordReq transformParam = JSONObject.parseObject(param, AttendanceListRecordReq.class);
                AttendanceListRecordReq attendanceListRecordReq = new AttendanceListRecordReq();
                attendanceListRecordReq.setCid(transformParam.getCid());
                attendanceListRecordReq.setLinkCid(transformParam.getLinkCid());
                attendanceListRecordReq.setEmployeeCodes(employeeCodeList);
                attendanceListRecordReq.setHours(transformParam.getHours());
                attendanceListRecordReq.setCheckDateFrom(transformParam.getCheckDateFrom());
                attendanceListRecordReq.setCheckDateTo(transformParam.getCheckDateTo());
                String reqParam = JsonUtil.toJson(attendanceListRecordReq);
                try {
                    log.info("开始跑定时任务list:{}", reqParam);
                    // Every selected employee goes out in this one call, so a single exception
                    // fails the whole batch.
                    iCorpSignin.wanQuanSignIn(reqParam);
                } catch (Exception e) {
                    log.error("同步异常" + JSONObject.toJSONString(e));
                    return new ReturnT(500, e.getMessage());
                }
            }else{
                log.info("无异常人员考勤拉取失败，不需要执行");
            }
        } else {
            log.info("同步过程重要日志无数据，不需要执行");
        }
        XxlJobLogger.log("end execut, traceId:{}", MDC.get("traceId"));
        long endTime = System.currentTimeMillis();
        // Elapsed time is whole seconds by integer division, so 1999 ms is logged as 1s.
        log.info("syncSignInDoneHandler use time：{}", ((endTime - startTime) / 1000) + "s");
        return ReturnT.SUCCESS;

    }


}
