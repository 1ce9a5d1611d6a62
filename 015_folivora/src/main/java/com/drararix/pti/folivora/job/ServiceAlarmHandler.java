/*
 * Runs as a scheduled job that reads its JSON parameter into alarm settings, builds a paged log
 * query from them and gathers every page of matching logs into per-group counts and, when an Excel
 * file is wanted, per-group detail rows. Required fields are checked first. An optional window
 * covering the last offsetMinutes is then added, and the conditions must include every fixed code
 * before any query runs. The gathered pair of maps goes to the error-rate analysis, which prints
 * one message per group and may send each as a notice. The window start and end are stored on the
 * settings object so that the notice can read them later.
 */
package com.drararix.pti.folivora.job;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.framework.pt.api.log.CommonLogQueryApi;
import com.drararix.framework.pt.api.log.domain.request.CommonLogQueryRequest;
import com.drararix.framework.pt.api.log.domain.vo.ConditionItem;
import com.drararix.pti.folivora.job.analysis.ServiceAlarmErrorRateAnalysis;
import com.drararix.pti.folivora.job.analysis.ServiceAlarmProperties;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description: 服务监控报警计划
 * 注意: logType 与 selectField 与 conditionItems 为必填项
 **/
@Component
@JobHandler("serviceAlarmHandler")
public class ServiceAlarmHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(ServiceAlarmHandler.class);

    @Autowired
    private CommonLogQueryApi commonLogQueryApi;

    @Autowired
    private ServiceAlarmErrorRateAnalysis serviceAlarmErrorRateAnalysis;

    private static final DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");


    @Override
    public ReturnT<String> execute(String params) {
        XxlJobLogger.log("===== 开始执行服务监控报警 ======");

        ServiceAlarmProperties properties = JsonUtil.toObj(params, ServiceAlarmProperties.class);

        if (Argument.isBlank(properties.getLogType()) || Argument.isEmptyArray(properties.getSelectField()) || Argument.isEmptyArray(properties.getConditionItems())) {
            XxlJobLogger.log("logType 或 selectField 或 conditionItems 为空");
            return ReturnT.FAIL;
        }

        // 初始化查询条件对象
        CommonLogQueryRequest request = new CommonLogQueryRequest();
        request.setLogType(properties.getLogType());
        // 初始化查询字段
        request.addSelectField(properties.getSelectField());
        // 初始化固定查询条件
        request.addCond(properties.getConditionItems());
        // 初始化每页大小
        request.setPageSize(properties.getPageSize());
        // 获取logTime = (LocalDateTime.now - offset, LocalDateTime.now)的日志
        if (Argument.isNotNull(properties.getOffsetMinutes())) {
            // 计算时间范围
            String logStart = LocalDateTime.now().withSecond(0).minusMinutes(properties.getOffsetMinutes()).format(format);
            // Both bounds are cut to the whole minute, e.g. offset 10 at 14:37:42 gives start
            // 14:27:00 and end 14:37:00.
            String logEnd = LocalDateTime.now().withSecond(0).format(format);
            properties.setLogStartTime(logStart);
            properties.setLogEndTime(logEnd);
            // The time conditions are added here, before the fixed-code check, so a fixed code of
            // "time" is met only when offsetMinutes is set.
            request.addCond(new ConditionItem[]{ConditionItem.key("time").loe(logEnd), ConditionItem.key("time").goe(logStart)});
        }

        // 效验 - 查询条件是否包含固定查询条件
        List<String> codes = request.getCondtionList().stream().map(ConditionItem::getCode).collect(Collectors.toList());
        if (!codes.containsAll(properties.getFixedCodes())) {
            XxlJobLogger.log("查询日志缺少必要的查询字段:{}", properties.getFixedCodes());
            return ReturnT.FAIL;
        }

        // Index 0 holds the count map and index 1 the detail map, which stays empty unless
        // forExcel is set; print relies on this order.
        List<Map<String, List<Map<String, Object>>>> result = pageQueryLogResult(properties, request);

        if (result.isEmpty()) {
            return ReturnT.SUCCESS;
        }

        // 根据分析类型以不同的策略分析日志
        switch (properties.getAnalysisType()) {
            case SERVICE_FEIGN_ERROR:
                // The messages are built and logged whether or not notices are sent, and notify
                // checks the same flag again.
                List<String> msgs = serviceAlarmErrorRateAnalysis.print(result, properties);
                if (properties.isSendNotify()) {
                    msgs.forEach(msg -> serviceAlarmErrorRateAnalysis.notify(msg, properties));
                }
                break;
            default:
                // Any other analysis type fails the job even though the logs were already fetched.
                XxlJobLogger.log("日志类型无法解析{}", properties.getAnalysisType());
                return ReturnT.FAIL;
        }

        return ReturnT.SUCCESS;
    }

    /**
     * Queries page after page with the same request, merging each non-empty page into the running
     * maps through the analysis; analysis returns the map it was given, so reassigning keeps the
     * same accumulated data.
     */
    private List<Map<String, List<Map<String, Object>>>> pageQueryLogResult(ServiceAlarmProperties properties, CommonLogQueryRequest request) {
        Response<Page<Map<String, Object>>> pageResponse;
        Map<String, List<Map<String, Object>>> countInfo = new HashMap<>();
        Map<String, List<Map<String, Object>>> detailInfo = new HashMap<>();
        // The loop stops when a response has no data or the next index passes totalPage, e.g.
        // starting at index 1 with totalPage 3 it queries pages 1, 2 and 3.
        do {
            pageResponse = commonLogQueryApi.queryPage(request);
            // A failed response is only logged, and the loop still reads whatever data it carries.
            if (!pageResponse.isSuccess()) {
                XxlJobLogger.log("分页查询日志查询失败，pageIndex:{},pageSize:{},错误返回是:{}",
                        request.getNowPageIndex(), request.getPageSize(), JsonUtil.toJson(pageResponse));
            }
            if (Argument.isNull(pageResponse.getData()) || Argument.isEmpty(pageResponse.getData().getList())) {
                XxlJobLogger.log("分页查询日志返回结果为空，pageIndex:{},pageSize:{}", request.getNowPageIndex(), request.getPageSize());
            } else {
                // 处理返回信息
                countInfo = serviceAlarmErrorRateAnalysis.analysis(countInfo, pageResponse.getData().getList(), properties, true);
                // Detail rows are kept only when an Excel file will be built from them.
                if (properties.isForExcel()) {
                    detailInfo = serviceAlarmErrorRateAnalysis.analysis(detailInfo, pageResponse.getData().getList(), properties, false);
                }
            }
            // The index advances on every pass, including empty pages, so an empty page does not
            // repeat the same query.
            request.setNowPageIndex(request.getNowPageIndex() + 1);
        } while (Argument.isNotNull(pageResponse.getData()) && request.getNowPageIndex() <= pageResponse.getData().getTotalPage());
        return Arrays.asList(countInfo, detailInfo);
    }
}
