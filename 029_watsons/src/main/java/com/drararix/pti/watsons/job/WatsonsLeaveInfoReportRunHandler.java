/*
 * Scheduled job handler that has the department-employee service produce the resignation-info
 * report for one date-time. With no parameter it uses the current full date-time; with one, it
 * uses that date at a fixed 01:00:00.
 */
package com.drararix.pti.watsons.job;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.watsons.core.sync.WatsonsDeptEmpService;
import com.drararix.pti.watsons.util.DateUtils;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 离职信息报表处理
 */
@Slf4j
@JobHandler(value = "watsonsLeaveInfoReportRunHandler")
@Component
public class WatsonsLeaveInfoReportRunHandler extends IJobHandler {

    @Autowired
    private WatsonsDeptEmpService watsonsDeptEmpService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // 获取时间
        String dateTime = DateUtils.date2StringFull(new Date());
        // 组装时间
        if (Argument.isNotBlank(param)) {
            // 传入日期时固定为01:00:00
            dateTime = param + " 01:00:00";
        }
        // 开始执行
        watsonsDeptEmpService.handleLeaveInfoReportInfo(dateTime);
        // 完成同步
        return ReturnT.SUCCESS;
    }
}
