/*
 * XXL-Job handler that deletes device login log records older than a cut-off time through
 * DeviceLoginLogService. The parameter selects the cut-off: loginLog uses a fixed three-day window
 * ending at today's midnight, while loginLog_time: carries an explicit timestamp. Other values do
 * nothing.
 */
package com.drararix.pti.device.job;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.device.DeviceLoginLogService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "devDataClearJobHandler")
public class DevDataClearJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(DevDataClearJobHandler.class);

    @Autowired
    private DeviceLoginLogService loginLogService;

    @Override
    public ReturnT<String> execute(String params) throws Exception {
        log.info("DevDahuaJobHandler start, start params：" + params);
        if (Argument.isBlank(params)) {
            log.info("DevDahuaJobHandler finish, start params：" + params);
            return ReturnT.SUCCESS;
        }

        long startTime = System.currentTimeMillis();
        if (params.equals("loginLog")) {
            // The cut-off is today's midnight minus three days, so it does not depend on the hour
            // the job fires: any run on day D gives D-3 00:00:00.
            LocalDateTime dateTime = LocalDateTime.of(LocalDate.now(), LocalTime.of(0,0,0)).minusDays(3);
            loginLogService.clearData(null, dateTime);
        } else if (params.startsWith("loginLog_time:")) {
            // replace strips every occurrence of the prefix, not only the leading one. A parameter
            // that is just the prefix leaves an empty string, and the run then returns success
            // without clearing.
            String dateStr = params.replace("loginLog_time:", "");
            if (Argument.isBlank(dateStr)) {
                return ReturnT.SUCCESS;
            }
            // The text must match yyyy-MM-dd HH:mm:ss exactly; otherwise parse throws and the
            // exception leaves execute.
            LocalDateTime dateTime = LocalDateTime.parse(dateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            loginLogService.clearData(null, dateTime);
        }
        long endTime = System.currentTimeMillis();
        log.info("DevDahuaJobHandler finish, consume_time：{} s", (endTime - startTime) / 1000);
        return ReturnT.SUCCESS;
    }
}
