/*
 * Scheduled job that pulls attendance punch records for a fixed window, from the 26th of the
 * previous month to the 25th of the current month. It splits that window into consecutive chunks
 * of at most seven days and calls ICorpSignin.wanQuanSignIn once per chunk. Each call gets a JSON
 * request holding only the cid from the job parameter and that chunk's start and end times. A
 * failing chunk is logged and skipped, while a failure outside the loop returns a 500 result.
 */
package com.drararix.pti.dingding.task;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.dingding.dd.req.signin.AttendanceListRecordReq;
import com.drararix.pti.dingding.sync.interfaces.signin.ICorpSignin;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;

/**
 * @ClassName SyncWanQuanMonthSignInTask.java
 * @Description 定时任务，拉取上月26日至本月25日的考勤打卡记录（按每段最多7天分批执行）
 */
@Component
@JobHandler("syncWanQuanMonthSignInTask")
public class SyncWanQuanMonthSignInTask extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncWanQuanMonthSignInTask.class);

    @Resource
    private ICorpSignin iCorpSignin;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        XxlJobLogger.log("syncWanQuanAttendanceSignInTaskHandler start execut ..., traceId:{}", MDC.get("traceId"));
        try {
            log.error("开始跑定时任务list:{}", param);
            // Only getCid is used from the parsed parameter; other fields in it are ignored.
            AttendanceListRecordReq transformParam = JSONObject.parseObject(param, AttendanceListRecordReq.class);
            LocalDate now = LocalDate.now();
            // The window depends only on the current month, not on the day of the run. Day 26
            // exists in every month, so withDayOfMonth(26) cannot fail.
            LocalDate start = now.minusMonths(1).withDayOfMonth(26);
            LocalDate end = now.withDayOfMonth(25);
            // Because plusDays(6) is inclusive of the start day, each chunk covers up to seven
            // calendar days.
            int scale = 6;
            DateTimeFormatter ymdhms = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            // Each pass sets the next start to the day after the previous chunk's end, so chunks
            // neither overlap nor leave gaps. A 28-day window gives four 7-day chunks, and a
            // 30-day window gives four 7-day chunks plus a 2-day chunk.
            for (LocalDate tempEnd; !start.isAfter(end); start = tempEnd.plusDays(1)) {
                tempEnd = start.plusDays(scale);
                try {
                    AttendanceListRecordReq attendanceListRecordReq = new AttendanceListRecordReq();
                    attendanceListRecordReq.setCid(transformParam.getCid());
                    attendanceListRecordReq.setCheckDateFrom(start.atStartOfDay().format(ymdhms));
                    // The last chunk is clamped to the window end so it never reaches past the
                    // 25th.
                    if (tempEnd.isAfter(end)) {
                        tempEnd = end;
                    }
                    // LocalTime.MAX formatted with this pattern drops the fraction, giving
                    // 23:59:59 on the chunk's last day.
                    attendanceListRecordReq.setCheckDateTo(tempEnd.atTime(LocalTime.MAX).format(ymdhms));
                    String reqParam = JsonUtil.toJson(attendanceListRecordReq);

                    iCorpSignin.wanQuanSignIn(reqParam);
                    log.error("执行日期： " + start.toString() + "~" + tempEnd.toString() + " params：" + reqParam);
                    XxlJobLogger.log("执行日期： " + start.toString() + "~" + tempEnd.toString() + " params：" + reqParam);
                } catch (Exception e) {
                    log.error("同步异常: " + JSONObject.toJSONString(e));
                }
            }
        } catch (Exception e) {
            log.error("同步异常" + JSONObject.toJSONString(e));
            return new ReturnT(500, e.getMessage());
        }
        XxlJobLogger.log("end execut, traceId:{}", MDC.get("traceId"));
        long endTime = System.currentTimeMillis();
        log.info("syncSignInDoneHandler use time：{}", ((endTime - startTime) / 1000) + "s");
        return ReturnT.SUCCESS;
    }

}
