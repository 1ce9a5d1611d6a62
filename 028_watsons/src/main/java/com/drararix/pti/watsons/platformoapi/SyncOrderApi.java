/*
 * Feign client for three POST calls to the same service PosDataApi uses: shift-grab order sync,
 * appointment schedule sync and schedule result submission. Each call sends its request as the
 * HTTP body and gets back a Response typed with that call's own result payload.
 */
package com.drararix.pti.watsons.platformoapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.watsons.commons.cons.OapiCons;
import com.drararix.pti.watsons.domain.dto.OrderResult;
import com.drararix.pti.watsons.domain.dto.ScheduleResult;
import com.drararix.pti.watsons.domain.dto.ScheduleSendResult;
import com.drararix.pti.watsons.domain.req.ScheduleSendRequest;
import com.drararix.pti.watsons.domain.req.SyncOrderRequest;
import com.drararix.pti.watsons.domain.req.SyncScheduleRequest;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(value = OapiCons.ServiceName)
public interface SyncOrderApi {

    /**
     * Order sync call whose payload carries a status code, a message and the list of order
     * entries.
     */
    @ApiOperation(value = "抢班同步功能", httpMethod = "POST")
    @PostMapping({"/watson/sync/order"})
    Response<OrderResult> syncOrder(@RequestBody SyncOrderRequest request);

    @ApiOperation(value = "预约系统功能", httpMethod = "POST")
    @PostMapping({"/watson/sync/schedule"})
    Response<ScheduleResult> syncSchedule(@RequestBody SyncScheduleRequest request);


    /**
     * Submits schedule data and returns the send result, parameterised apart from the sync
     * schedule call.
     */
    @ApiOperation(value = "排班数据结果功能", httpMethod = "POST")
    @PostMapping({"/watson/schedule/result"})
    Response<ScheduleSendResult> scheduleResult(@RequestBody ScheduleSendRequest scheduleSendRequest);


}
