/*
 * Declares an OpenFeign client for the pti-oapi service that reads punch-clock data and attendance
 * results and saves forecast schedules. It can query punch points matched to shifts, raw punch
 * records, point lists or only the first and last point in a window, attendance results, and
 * multi-day card data for one employee. Each call posts one request object as the body and returns
 * Response<?>. The caller has to know the payload type, and only some methods name it in their
 * docs annotation.
 */
package com.drararix.pti.oapi.wqoapi.kq;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.kq.OapiComplexAttendanceMsgQueryRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiDaysInfoByEmpRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiForecastTimeSaveRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiPunchClockQueryRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiPunchClockTypeQueryRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiQueryPunchClockPointRequest;
import com.drararix.pti.oapi.domain.respdto.kq.PunchClockPointRespDTO;
import com.drararix.pti.oapi.domain.respdto.kq.PunchClockStartEndResultRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * @ClassName OapiTimeApi
 * @Description 考勤打卡点
 **/
@Api(value = "考勤管理", tags = "8.考勤管理")
@FeignClient(name = "pti-oapi")
public interface OapiTimeApi {

    /**
     * The response attribute names PunchClockStartEndResultRespDTO for the docs only. An empty
     * responseContainer means the docs describe a single object rather than a list or map.
     */
    @ApiOperation(value = "查询匹配过班次的打卡记录", notes = "查询匹配过班次的打卡记录", httpMethod = "POST",
            responseContainer = "", response = PunchClockStartEndResultRespDTO.class)
    @ApiImplicitParams({
            // Only start and end are documented as required. eids, cid, unitCodes and jobNos are
            // optional filters on the same request.
            @ApiImplicitParam(name = "eids", value = "员工eid", required = false, dataType = "List<Integer>", paramType = "body"),
            @ApiImplicitParam(name = "cid", value = "公司cid", required = false, dataType = "Long", paramType = "body"),
            @ApiImplicitParam(name = "start", value = "日期查询范围的开始", required = true, dataType = "LocalDateTime", paramType = "body"),
            @ApiImplicitParam(name = "end", value = "日期查询范围的结束", required = true, dataType = "LocalDateTime", paramType = "body"),
            @ApiImplicitParam(name = "unitCodes", value = "组织编码", required = false, dataType = "List<String>", paramType = "body"),
            @ApiImplicitParam(name = "jobNos", value = "工号", required = false, dataType = "List<String>", paramType = "body")
    })
    @PostMapping(value = "/kq/point/queryStartEndPoint")
    Response<?> queryStartEndPoint(OapiComplexAttendanceMsgQueryRequest request);

    /**
     * Returns raw punch records, unlike the shift-matched records of queryStartEndPoint.
     * PunchClockPointRespDTO is named for the docs only.
     */
    @ApiOperation(value = "查询员工原始打卡记录", notes = "查询员工原始打卡记录", httpMethod = "POST",
            responseContainer = "", response = PunchClockPointRespDTO.class)
    @ApiImplicitParams({
            // ctl, start and end are the documented required fields. ctl holds numeric
            // clock-source codes 1 to 6 (for example 5 for automatic clock-in and 6 for app
            // sign-in). psl filters by processing status: 1 failed, 2 in progress, 3 success.
            // gmtcs and gmtce bound the record creation time, while start and end bound the punch
            // time.
            @ApiImplicitParam(name = "ctl", value = "打卡类型列表：1: time_card_handle 我的考勤卡发起的打卡\\n\" +\n" +
                    "            \"2: modify_task 修改排班发起的打卡\\n\" +\n" +
                    "            \"3: excel_import 打卡源数据发起的打卡\\n\" +\n" +
                    "            \"4: time_calculate 工时计算发起的打卡，仅出现在自动异常处理自动补的点\\n\" +\n" +
                    "            \"5: auto_clock 自动打卡\\n\" +\n" +
                    "            \"6: app_sign_in APP发起打卡", required = true, dataType = "List<Integer>", paramType = "body"),
            @ApiImplicitParam(name = "start", value = "查询开始时间", required = true, dataType = "LocalDateTime", paramType = "body"),
            @ApiImplicitParam(name = "end", value = "查询结束时间", required = true, dataType = "LocalDateTime", paramType = "body"),

            @ApiImplicitParam(name = "cid", value = "公司cid", required = false, dataType = "Long", paramType = "body"),
            @ApiImplicitParam(name = "eid", value = "员工eid", required = false, dataType = "Integer", paramType = "body"),
            @ApiImplicitParam(name = "psl", value = "处理状态列表：1.失败\" +\n" +
                    "            \"2.处理中\" +\n" +
                    "            \"3.成功", required = false, dataType = "List<Integer>", paramType = "body"),
            @ApiImplicitParam(name = "isCTDesc", value = "是否打卡时间倒序", required = false, dataType = "Boolean", paramType = "body"),
            @ApiImplicitParam(name = "gmtcs", value = "创建开始时间", required = false, dataType = "LocalDateTime", paramType = "body"),
            @ApiImplicitParam(name = "tc", value = "重试次数", required = false, dataType = "Integer", paramType = "body"),
            @ApiImplicitParam(name = "bid", value = "bid", required = false, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "gmtce", value = "创建结束时间", required = false, dataType = "LocalDateTime", paramType = "body"),
            @ApiImplicitParam(name = "eids", value = "员工eids", required = false, dataType = "List<Integer>", paramType = "body"),

    })
    @PostMapping(value = "/kq/info/queryOriginal")
    Response<?> queryOriginal(OapiPunchClockTypeQueryRequest request);

    /**
     * Has no docs annotation. It shares its request type with queryPunchClockPointMaxMin, so one
     * filter object can fetch either the full point list or just its first and last points.
     */
    @PostMapping(value = "/kq/point/query")
    Response<?> queryPunchClockPoint(OapiQueryPunchClockPointRequest request);

    /**
     * 维表排班
     */
    @PostMapping(value = "/kq/time/save")
    Response<?> saveScheduleForecast(OapiForecastTimeSaveRequest request);

    /**
     * Returns only the earliest and latest point within the requested window, not the points
     * between them.
     */
    @PostMapping(value = "/kq/point/queryMaxMin")
    @ApiOperation(value = "查询指定时间段内的第一个点和最后一个点", notes = "查询指定时间段内的第一个点和最后一个点")
    Response<?> queryPunchClockPointMaxMin(OapiQueryPunchClockPointRequest request);

    /**
     * Returns computed attendance results rather than punch points, and takes a request type of
     * its own.
     */
    @PostMapping(value = "/kq/result/query")
    @ApiOperation(value = "查询考勤结果", notes = "查询考勤结果")
    Response<?> queryPunchClock(OapiPunchClockQueryRequest request);


    /**
     * Fetches card data for one employee across several days. queryRcdPTDJ20414 reuses this same
     * request type.
     */
    @PostMapping(value = "/kq/carddata/daysInfoByEmp")
    @ApiOperation(value = "一人多天的考勤卡数据", notes = "一人多天的考勤卡数据")
    Response<?> daysInfoByEmp(OapiDaysInfoByEmpRequest request);

    /**
     * Posts the same request type as daysInfoByEmp to the collector path. Its docs annotation
     * gives no parameter list or response type, so the payload shape is not described here.
     */
    @PostMapping(value = "/kq/collector/queryRcd")
    @ApiOperation(value = "http://jira.example/browse/PTDJ20-414", notes = "http://jira.example/browse/PTDJ20-414")
    Response<?> queryRcdPTDJ20414(OapiDaysInfoByEmpRequest request);

}
