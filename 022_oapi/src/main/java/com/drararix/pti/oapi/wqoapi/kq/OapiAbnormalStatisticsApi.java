/*
 * Declares a Feign client with one call, attendInfoStatistic. It POSTs an
 * OapiAttendanceQueryRequest as the body to /attendance/attendInfoStatistic on pti-oapi and
 * returns the decoded Response<?>.
 */
package com.drararix.pti.oapi.wqoapi.kq;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.kq.OapiAttendanceQueryRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "考勤管理", tags = {"8.考勤管理"})
@FeignClient(name = "pti-oapi")
public interface OapiAbnormalStatisticsApi {

    // Position = 5 only sets this operation's order in the generated docs.
    @ApiOperation(value = "BI获取考勤信息" ,notes = "BI获取考勤信息", position = 5)
    @PostMapping("/attendance/attendInfoStatistic")
    Response<?> attendInfoStatistic(OapiAttendanceQueryRequest request);
}
