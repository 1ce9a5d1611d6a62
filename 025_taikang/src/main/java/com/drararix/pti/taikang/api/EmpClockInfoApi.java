/*
 * Declares a Feign client that sends an employee clock-in query to a remote service and returns
 * the matching clock-in records one page at a time inside a Response wrapper. The target service
 * is resolved by the name in ApiCons.ServiceName.
 */
package com.drararix.pti.taikang.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.taikang.common.cons.ApiCons;
import com.drararix.pti.taikang.domain.dto.ClockInfoDTO;
import com.drararix.pti.taikang.domain.request.EmpClockInfoRequest;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign client for querying employee clock-in records
 */
@FeignClient(name = ApiCons.ServiceName)
public interface EmpClockInfoApi {

    /**
     * The request object is serialized as the JSON body of a POST to /clockin/query.
     */
    @ApiOperation(value = "查询打卡信息", httpMethod = "POST")
    @PostMapping("/clockin/query")
    Response<Page<ClockInfoDTO>> queryChangeInfo(@RequestBody EmpClockInfoRequest request);
}
