/*
 * Feign client for a work-hour project on "pti-oapi". Four POST calls collect work-hour records by
 * kind (normal, uncoiling, stamping and fault), and a fifth fetches leave, outing and
 * business-trip times. All five take the same OapiZJGSRequest body, so only the path tells the
 * server how to treat it.
 */
package com.drararix.pti.oapi.wqoapi.custom;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.custom.OapiZJGSRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * <p>
 * 精益工时项目定制接口
 */
@FeignClient(name = "pti-oapi")
@Api(value = "远帆精益工时项目", tags = "远帆精益工时项目定制接口")
public interface ZJGSApi {

    @PostMapping("/custom/zjgs/mesWorkHour/normal")
    @ApiOperation(value = "常规工时采集", httpMethod = "POST")
    Response createMesWorkHourNormal(OapiZJGSRequest request);

    @PostMapping("/custom/zjgs/mesWorkHour/uncoil")
    @ApiOperation(value = "开卷工时采集", httpMethod = "POST")
    Response createMesWorkHourUncoil(OapiZJGSRequest request);

    @PostMapping("/custom/zjgs/mesWorkHour/punch")
    @ApiOperation(value = "冲压工时采集", httpMethod = "POST")
    Response createMesWorkHourPunch(OapiZJGSRequest request);

    @PostMapping("/custom/zjgs/mesWorkHour/fault")
    @ApiOperation(value = "故障工时采集", httpMethod = "POST")
    Response createMesWorkHourFault(OapiZJGSRequest request);

    /**
     * This path sits under /custom/zjjt rather than /custom/zjgs like the other four, and it must
     * keep that prefix to reach its server endpoint.
     */
    @PostMapping("/custom/zjjt/holiday/time")
    @ApiOperation(value = "请假、外出、出差时间", httpMethod = "POST")
    Response holidayTime(OapiZJGSRequest request);
}
