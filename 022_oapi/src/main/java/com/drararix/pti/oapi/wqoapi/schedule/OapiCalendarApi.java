/*
 * Declares a Feign client for the "pti-oapi" service with one method that posts a calendar
 * calculation request and returns the service's reply as an untyped Response. Feign sends the
 * request object as the request body, so the caller must read the payload shape from the server
 * side.
 */
package com.drararix.pti.oapi.wqoapi.schedule;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.task.OapiCalendarUsageCalcRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * The Swagger annotations here and below only shape the generated API docs. The required flags on
 * the implicit params are not enforced by this client, so a missing field still goes out as null.
 */
@Api(value = "工作日历", tags = "10.工作日历")
@FeignClient(name = "pti-oapi")
public interface OapiCalendarApi {

    /**
     * 根据员工计算日期
     * @param request
     * @return
     */
    @PostMapping("/task/setting/calendar/queryCalcDates")
    @ApiOperation(value = "计算日历类型(多人多天)", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "eids", value = "员工eid集合", dataType = "List<Integer>", required = true,paramType = "body"),
            @ApiImplicitParam(name = "start", value = "开始时间", dataType = "LocalDate", required = true,paramType = "body"),
            @ApiImplicitParam(name = "end", value = "结束时间", dataType = "LocalDate", required = true,paramType = "body"),
            @ApiImplicitParam(name = "dayType", value = "日期类型:work、holiday、gala、special", dataType = "String", required = true,paramType = "body")
    })
    Response<?> calcDates(OapiCalendarUsageCalcRequest request);
}
