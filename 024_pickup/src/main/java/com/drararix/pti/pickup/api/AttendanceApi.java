/*
 * Feign client that posts a work-attendance check request as the JSON body to the pti-pickup
 * service and returns its answer inside the shared Response wrapper.
 */
package com.drararix.pti.pickup.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.pickup.domain.request.CheckWorkAttendanceRequest;
import com.drararix.pti.pickup.domain.response.CheckWorkAttendanceResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign resolves the target by service name at runtime, so this name must match the name
 * pti-pickup is registered under.
 */
@FeignClient(name = "pti-pickup")
@Api(value = "示例客户一", tags = "考勤信息推送接口")
public interface AttendanceApi {

	@ApiOperation(value = "示例客户一_人力资源管理系统实施项目接口")
	@PostMapping("/esb/send/check/work/attendance")
	Response<CheckWorkAttendanceResponse> sendCheckWorkAttendance(@RequestBody CheckWorkAttendanceRequest req);

}
