/*
 * Scheduled job that reads job-handler log records created after a start time, keeps those whose
 * status is error-stop or shutdown-stop, and posts a markdown alarm to a webhook. execute reads an
 * optional JSON parameter to override the webhook URL and start time, asks the log service for
 * matching records, and hands them to sendNotice. sendNotice builds one report and posts it in
 * slices of up to 4000 characters through the injected RestTemplate.
 */
package com.drararix.pti.esb.task;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.esb.sync.dal.model.EsbJobHandlerLogDO;
import com.drararix.pti.esb.sync.dal.service.EsbJobHandlerLogService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.assertj.core.util.Maps;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
@JobHandler(value = "jobHandlerLogNoticeRunHandler")
public class JobHandlerLogNoticeRunHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(JobHandlerLogNoticeRunHandler.class);


    @Value("${spring.application.name:}")
    private String applicationName;

    @Resource
    private EsbJobHandlerLogService service;

    @Resource
    private RestTemplate restTemplate;


    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // 默认查询最近一天内的任务日志
        String webHookUrl = "https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY";
        // With no parameter, or with a parameter that sets no time, records from the last 24 hours
        // are queried.
        LocalDateTime startTime = LocalDateTime.now().minusDays(1);
        if (StringUtils.isNotBlank(param)) {
            // The parameter must be a JSON object; its keys webHookUrl, startTime and beforeHours
            // are each optional.
            Map<String, Object> paramMap = JsonUtil.toMap(param);
            String inputWebHookUrl = MapUtils.getString(paramMap, "webHookUrl");
            if (StringUtils.isNotBlank(inputWebHookUrl)) {
                webHookUrl = inputWebHookUrl;
            }
            String startTimeString = MapUtils.getString(paramMap, "startTime");
            if (StringUtils.isNotBlank(startTimeString)) {
                // The text must match "yyyy-MM-dd HH:mm:ss" exactly, otherwise parse throws and
                // the exception leaves execute.
                startTime = LocalDateTime.parse(startTimeString, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            }
            Integer beforeHours = MapUtils.getInteger(paramMap, "beforeHours");
            // beforeHours is applied last, so it wins over startTime when both are given;
            // beforeHours=6 queries from six hours before now.
            if (beforeHours != null) {
                startTime = LocalDateTime.now().minusHours(beforeHours);
            }
        }
        List<EsbJobHandlerLogDO> list = service.listAfterGmtCreate(startTime);
        sendNotice(webHookUrl, list);
        return ReturnT.SUCCESS;
    }

    private void sendNotice(String webHookUrl, List<EsbJobHandlerLogDO> list) {
        // Records with any other status are left out of the report.
        List<EsbJobHandlerLogDO> errorList = list.stream()
                .filter(e -> e.getExecStatus() == EsbJobHandlerLogDO.ExecStatusEnum.ERROR_STOP.getStatus()).collect(Collectors.toList());
        List<EsbJobHandlerLogDO> shutdownList = list.stream()
                .filter(e -> e.getExecStatus() == EsbJobHandlerLogDO.ExecStatusEnum.SHUTDOWN_STOP.getStatus()).collect(Collectors.toList());
        // A message is posted even when both lists are empty, with both counts 0. The time range
        // shown is always computed here as one day back to now.
        String content = String.format("# 【%s】定时任务执行失败报警\n### 时间范围: %s 到 %s \n### 运行失败: 数量=%d\n%s\n\n### 宕机失败: 数量=%d\n%s", applicationName,
                LocalDateTime.now().minusDays(1), LocalDateTime.now(),
                errorList.size(), errorList.stream().map(JobHandlerLogNoticeRunHandler::toErrorMsg).collect(Collectors.joining("\n")),
                shutdownList.size(), shutdownList.stream().map(JobHandlerLogNoticeRunHandler::toErrorMsg).collect(Collectors.joining("\n")));
        int size = 4000;
        int beginIndex = 0;
        int endIndex = 0;
        // Example: a 9000-character report is posted as [0,4000), [4000,8000) and [8000,12000);
        // StringUtils.substring cuts the last end down to 9000, and since endIndex then passes the
        // length the loop stops.
        while (endIndex < content.length()) {
            endIndex = beginIndex + size;
            String substring = StringUtils.substring(content, beginIndex, endIndex);
            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("msgtype", "markdown");
            bodyMap.put("markdown", Maps.newHashMap("content", substring));
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setContentType(MediaType.APPLICATION_JSON);
            HttpEntity<Map<String, Object>> httpEntity = new HttpEntity<>(bodyMap, httpHeaders);

            String result = restTemplate.postForObject(webHookUrl, httpEntity, String.class);
            // The webhook response of every slice is logged.
            log.error("result={}", result);
            beginIndex = endIndex;
        }
    }

    /**
     * Formats one record as a single line, with the handler name wrapped in a warning-colour font
     * tag for the markdown message.
     */
    private static String toErrorMsg(EsbJobHandlerLogDO e) {
        return String.format("handlerName:<font color='warning'>%s</font>, env:%s, bid:%s, gmtCreate:%s, traceId:%s, errorMsg:%s",
                e.getHandlerName(), e.getEnv(), e.getBid(), e.getGmtCreate(), e.getTraceId(), e.getErrorMsg());
    }
}
