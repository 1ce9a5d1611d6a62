/*
 * Declares a Feign client with one call. It POSTs an OapiUnFinishedProcessQueryRequest to
 * /task/getUnfinishedProcessAndAttendance on pti-oapi and returns the decoded Response<?> carrying
 * both process instances and attendance exceptions.
 */
package com.drararix.pti.oapi.wqoapi.kq;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.kq.OapiUnFinishedProcessQueryRequest;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@FeignClient(name = "pti-oapi")
public interface OapiAttendanceApi {


    @ApiOperation(value = "获取与我相关还未完成的流程实例列表和考勤异常")
    @PostMapping("/task/getUnfinishedProcessAndAttendance")
    Response<?> getUnfinishedProcessAndAttendance(OapiUnFinishedProcessQueryRequest requestDto);

}
