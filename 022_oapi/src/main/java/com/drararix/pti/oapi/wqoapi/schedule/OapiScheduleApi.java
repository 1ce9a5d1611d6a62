/*
 * Declares a Feign client for the "pti-oapi" service with one method per POST endpoint, covering
 * schedule queries, schedule reports and statistics. Each method takes a single request object,
 * which Feign sends as the request body, and returns an untyped Response, so callers must know
 * each endpoint's payload shape and cast it themselves. The methods share no state and need no
 * call order. Several methods reuse the same request class, so editing one request type changes
 * the body sent to every endpoint that uses it.
 */
package com.drararix.pti.oapi.wqoapi.schedule;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.task.OapiCustomColumMapGetRequest;
import com.drararix.pti.oapi.domain.request.task.OapiEmpQueryLimitRequest;
import com.drararix.pti.oapi.domain.request.task.OapiEmpQueryRequest;
import com.drararix.pti.oapi.domain.request.task.OapiEmpReleaseOfStartListRequest;
import com.drararix.pti.oapi.domain.request.task.OapiEmpScheduleDayWorktimeRequest;
import com.drararix.pti.oapi.domain.request.task.OapiEmpScheduleHourWorktimeRequest;
import com.drararix.pti.oapi.domain.request.task.OapiEmpScheduleInfoRequest;
import com.drararix.pti.oapi.domain.request.task.OapiEmpScheduleWorkInfoRequest;
import com.drararix.pti.oapi.domain.request.task.OapiEmptyQueryRequest;
import com.drararix.pti.oapi.domain.request.task.OapiHourReportRequest;
import com.drararix.pti.oapi.domain.request.task.OapiObtainDayWorkTimeRequest;
import com.drararix.pti.oapi.domain.request.task.OapiSchLogStatisticalRequest;
import com.drararix.pti.oapi.domain.request.task.OapiScheduleSyncPosDataRequest;
import com.drararix.pti.oapi.domain.request.task.OapiShellDidsRequest;
import com.drararix.pti.oapi.domain.request.task.OapiTaskProgressReportRequest;
import com.drararix.pti.oapi.domain.request.task.OapiTaskSettingAhyhCoverShiftRequest;
import com.drararix.pti.oapi.domain.request.task.OapiTaskSettingTopSheetRequest;
import com.drararix.pti.oapi.domain.request.task.OapiYearMonthEmpQueryRequest;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;
import com.drararix.pti.oapi.domain.respdto.kq.TaskSettingRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * The Feign name selects the target service, so every path below resolves against "pti-oapi"
 * rather than an absolute URL. The Swagger tag only groups these endpoints under one heading in
 * the docs.
 */
@Api(value = "排班管理", tags = "6.排班管理")
@FeignClient(name = "pti-oapi")
public interface OapiScheduleApi {

    /**
     * 查排班状态、
     *
     * @param request
     * @return
     */
    @PostMapping("/task/setting/queryTask")
    @ApiOperation(value = "查员工指定状态排班", httpMethod = "POST", response = TaskSettingRespDTO.class)
    @ApiImplicitParams({
            // The implicit params document fields of the request body. taskStatus is optional, and
            // by its description a null value makes the server return schedules of every status.
            @ApiImplicitParam(name = "eids", value = "员工eid", dataType = "List<Integer>", required = true,paramType = "body"),
            @ApiImplicitParam(name = "start", value = "开始时间", dataType = "LocalDate", required = true,paramType = "body"),
            @ApiImplicitParam(name = "end", value = "结束时间", dataType = "LocalDate", required = true,paramType = "body"),
            @ApiImplicitParam(name = "taskStatus", value = "排班状态,不传就是查询所有状态", dataType = "Integer", required = false,paramType = "body")
    })
    Response<?> listEmp(OapiEmpQueryRequest request);

    /**
     * 查一段时间内未排班员工
     */
    @PostMapping("/task/setting/queryEmptyEmp")
    @ApiOperation(value = "查一段时间内未排班员工eids", httpMethod = "POST", response = BaseRespDTO.class)
    @ApiImplicitParams({
            // Leaving out dids is documented as querying the whole company. month is 1-based, so
            // January is sent as 1, not 0 as in java.util.Calendar.
            @ApiImplicitParam(name = "dids", value = "不传就查全公司", dataType = "List<Integer>", required = false,paramType = "body"),
            @ApiImplicitParam(name = "year", value = "年", dataType = "Integer", required = true,paramType = "body"),
            @ApiImplicitParam(name = "month", value = "月(1是1月)", dataType = "Integer", required = true,paramType = "body")
    })
    Response<?> filterEmpty(OapiEmptyQueryRequest request);

    /**
     * The response class named in ApiOperation only affects the docs. The Java return type stays
     * Response<?>, so callers still cast the payload themselves.
     */
    @PostMapping("/task/setting/queryListWithLimit")
    @ApiOperation(value = "查询已发布排班班次信息(分页)", httpMethod = "POST", response = TaskSettingRespDTO.class)
    @ApiImplicitParams({
            // An absent or empty eids is documented as covering every employee's schedule in the
            // company.
            @ApiImplicitParam(name = "eids", value = "员工eid，为空就是查整个公司排班", dataType = "List<Integer>", required = false,paramType = "body")
    })
    Response<?> queryListWithLimit(OapiEmpQueryLimitRequest request);

    /**
     * Takes the same request type as queryListWithLimit. Its description says this variant pages
     * without running a count.
     */
    @PostMapping("/task/setting/listEmpReleaseShift")
    @ApiOperation(value = "查询已发布排班班次信息(分页,不count)")
    Response<?> listEmpReleaseShift(OapiEmpQueryLimitRequest request);

    @PostMapping("/task/schedule/queryEmpScheduleInfo")
    @ApiOperation(value = "查询员工排班信息报表配置", notes = "查询员工排班信息报表配置")
    Response<?> queryEmpScheduleInfo(OapiEmpScheduleInfoRequest request);

    /**
     * Shares OapiEmpScheduleInfoRequest with queryEmpScheduleInfo, listEmpRelease, listTaskBI and
     * list4DataPermission. A change to that class therefore alters the body of all five endpoints.
     */
    @PostMapping("/task/schedule/queryEmpScheduleInfoPage")
    @ApiOperation(value = "分页查询员工排班信息报表配置", notes = "分页查询员工排班信息报表配置")
    Response<?> queryEmpScheduleInfoPage(OapiEmpScheduleInfoRequest request);

    @PostMapping("/task/schedule/hourworktime")
    @ApiOperation(value = "按日期时间获取小时排班工时数据", notes = "按日期时间获取小时排班工时数据")
    Response<?> queryEmpScheduleHourWorktime(OapiEmpScheduleHourWorktimeRequest request);

    @PostMapping("/task/schedule/dayworktime")
    @ApiOperation(value = "按日期获取天排班工时", notes = "按日期获取天排班工时")
    Response<?> queryEmpScheduleDayWorktime(OapiEmpScheduleDayWorktimeRequest request);

    @PostMapping("/task/schedule/workInfo")
    @ApiOperation(value = "查询员工排班信息", notes = "查询员工排班信息")
    Response<?> queryEmpScheduleWorkInfo(OapiEmpScheduleWorkInfoRequest request);

    /**
     * Sends the same request type as queryEmpScheduleWorkInfo to a separate path. Both endpoints
     * receive identical bodies, and only the chosen method decides which one is called.
     */
    @PostMapping("/task/schedule/new/workInfo")
    @ApiOperation(value = "查询员工排班信息-新接口", notes = "查询员工排班信息-新接口")
    Response<?> queryEmpScheduleWorkInfoNew(OapiEmpScheduleWorkInfoRequest request);

    /**
     * Described as a monthly query that returns six figures: attendance hours due, hours
     * scheduled, hours left, rest days due, days scheduled and rest days actually scheduled.
     */
    @PostMapping("/task/setting/getCustomColumMap")
    @ApiOperation(value = "提供按月查询应出勤时数、已排班时数、剩余排班时数、应休假天数、已排班天数、实际已排休息天数接口"
            , notes = "提供按月查询应出勤时数、已排班时数、剩余排班时数、应休假天数、已排班天数、实际已排休息天数接口")
    Response<?> getCustomColumMap(OapiCustomColumMapGetRequest request);

    @PostMapping("/task/setting/listEmpReleaseOfStart")
    @ApiOperation(value = "查询员工排班(已发布)(根据开始日期)", notes = "查询员工排班(已发布)(根据开始日期)")
    Response<?> listEmpReleaseOfStart(OapiEmpReleaseOfStartListRequest request);

    @PostMapping("/task/setting/schLogsStatistical")
    @ApiOperation(value = "排班统计，根据修改日志进行统计， 暂时提供给陈晓专用接口")
    Response<?> schLogsStatistical(OapiSchLogStatisticalRequest request);

    @PostMapping("/task/setting/listEmpRelease")
    @ApiOperation(value = "查询员工排班(已发布)")
    Response<?> listEmpRelease(OapiEmpScheduleInfoRequest request);

    @PostMapping("/task/setting/listTaskBI")
    @ApiOperation(value = "智能排班数据查询， 暂时提供给陈晓专用接口")
    Response<?> listTaskBI(OapiEmpScheduleInfoRequest request);

    @PostMapping("/task/shift/list4DataPermission")
    @ApiOperation(value = "数据范围权限查询全公司班次字段数据接口")
    Response<?> list4DataPermission(OapiEmpScheduleInfoRequest request);

    /**
     * schSheetStat and schzbWork both post OapiTaskSettingTopSheetRequest, so the two custom
     * endpoints take the same body fields.
     */
    @PostMapping("/task/setting/schSheetStat")
    @ApiOperation(value = "定制， 排班视图表上边表格统计接口")
    Response<?> schSheetStat(OapiTaskSettingTopSheetRequest request);

    /**
     * The /task/shell paths here and below each take their own request type, so their bodies are
     * independent of the task setting calls.
     */
    @PostMapping("/task/shell/listSalesByDids")
    @ApiOperation(value = "查询-油站销量级别")
    Response<?> listSalesByDids(OapiShellDidsRequest request);

    @PostMapping("/task/shell/day/worktime")
    @ApiOperation(value = "查询-天排班报表v2")
    Response<?> listObtainDayWorktime(OapiObtainDayWorkTimeRequest request);

    @PostMapping("/task/shell/hour/worktime")
    @ApiOperation(value = "查询-小时排班报表v2")
    Response<?> listObtainHourWorktime(OapiHourReportRequest request);

    /**
     * Takes the year-month request type, but its description says it queries by start and end
     * time. What is sent is whatever fields that class serializes.
     */
    @PostMapping("/task/setting/getCustomColumMapByDate")
    @ApiOperation(value = "查询定制列统计信息-通过开始结束时间")
    Response<?> getCustomColumMapByDate(OapiYearMonthEmpQueryRequest request);

    @PostMapping("/task/setting/schzbWork")
    @ApiOperation(value = "定制， 获取day人对应值班工时")
    Response<?> schzbWork(OapiTaskSettingTopSheetRequest request);

    /**
     * This path and the POS sync path begin with /schedule rather than /task, so the two prefixes
     * are separate URL spaces on the same service.
     */
    @PostMapping("/schedule/setting/custom/ahyh/coverShift")
    @ApiOperation(value = "示例客户定制接口:覆盖当天已有排班")
    Response<?> ahyhCoverShift(OapiTaskSettingAhyhCoverShiftRequest request);

    /**
     * syncPosData and listSchLogDetails both take OapiScheduleSyncPosDataRequest, so the log query
     * carries the same body fields as the sync call.
     */
    @PostMapping("/schedule/pos/syncPosData")
    @ApiOperation(value = "同步pos数据")
    Response<?> syncPosData(OapiScheduleSyncPosDataRequest request);

    /**
     * This path and the one below begin at /setting without the /task prefix used earlier, so the
     * URL called differs from the similarly named /task/setting endpoints.
     */
    @PostMapping("/setting/listSchLogDetails")
    @ApiOperation(value = "排班修改日志， 暂时提供给陈晓(排班修改原因报表)专用接口")
    Response<?> listSchLogDetails(OapiScheduleSyncPosDataRequest request);

    @PostMapping("/setting/pageTaskProgressReport")
    @ApiOperation(value = "分页查询简化排班的报表数据-陈晓报表专用")
    Response<?> pageTaskProgressReport(OapiTaskProgressReportRequest request);
}
