/*
 * Declares an OpenFeign client for the pti-oapi service that creates attendance-result syncs and
 * queries the synced results, at both period and daily granularity. Each call posts one request
 * object as the body and returns Response<?>, so the caller must convert the payload.
 */
package com.drararix.pti.oapi.wqoapi.kq;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.hope.OapiAttendanceDayResultListRequest;
import com.drararix.pti.oapi.domain.request.hope.OapiAttendanceResultListRequest;
import com.drararix.pti.oapi.domain.request.hope.OapiAttendanceResultSyncRequest;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@FeignClient(name = "pti-oapi")
public interface OapiNewHopeAttApi {

    /**
     * createNowhopeSync and createDaySync take the same sync request type and differ only in path,
     * so the path alone picks period or daily data.
     */
    @PostMapping(value = "/newhope/createSync")
    @ApiOperation(value = "创建同步", notes = "创建同步", httpMethod = "POST")
    Response<?> createNowhopeSync(OapiAttendanceResultSyncRequest request);

    /**
     * The parameter name is never sent; only the serialized request object travels as the POST
     * body.
     */
    @PostMapping(value = "/newhope/attendResultList")
    @ApiOperation(value = "新希望查询考勤数据", notes = "新希望查询考勤数据", httpMethod = "POST")
    Response<?> attendResultList(OapiAttendanceResultListRequest location);

    @PostMapping(value = "/newhope/createDaySync")
    @ApiOperation(value = "联产联销推送日考勤数据", notes = "联产联销推送日考勤数据", httpMethod = "POST")
    Response<?> createDaySync(OapiAttendanceResultSyncRequest request);

    @PostMapping(value = "/newhope/attendDayResultList")
    @ApiOperation(value = "新希望查询日考勤数据", notes = "新希望查询日考勤数据", httpMethod = "POST")
    Response<?> attendDayResultList(OapiAttendanceDayResultListRequest orderParam);
}
