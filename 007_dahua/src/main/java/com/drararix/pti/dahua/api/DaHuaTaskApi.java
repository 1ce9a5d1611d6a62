/*
 * Declares a Feign client that asks the pti-dahua service to start background work: consuming
 * queued device commands and pulling attendance records. Each kind of work has two calls, one for
 * a single device named by serial number and one for every device. The per-device calls send a
 * validated request body. The all-device calls send no body at all.
 */
package com.drararix.pti.dahua.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dahua.commons.cons.ServiceName;
import com.drararix.pti.dahua.domain.request.core.DahuaAwakeConsumeCmdRequest;
import com.drararix.pti.dahua.domain.request.core.DahuaAwakeSyncAttLogRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Shares ServiceName.PTI_DAHUA with the core client, so both interfaces resolve to the same remote
 * service and changing that constant moves both.
 */
@Api(value = "大华-任务API", tags = {"大华-任务API"})
@FeignClient(ServiceName.PTI_DAHUA)
public interface DaHuaTaskApi {

    /**
     * 唤醒消费指令任务
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "唤醒消费指令任务", notes = "唤醒消费指令任务")
    @PostMapping(value = "/pti/dahua/task/awake/consumeCmd")
    Response awakeConsumeCmdTask(@RequestBody DahuaAwakeConsumeCmdRequest request);

    /**
     * 唤醒拉取并同步考勤记录任务
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "唤醒拉取并同步考勤记录任务", notes = "唤醒拉取并同步考勤记录任务")
    @PostMapping(value = "/pti/dahua/task/awake/syncAttLog")
    Response awakeSyncAttLogTask(@RequestBody DahuaAwakeSyncAttLogRequest request);

    /**
     * 唤醒拉取并同步所有设备考勤记录任务
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "唤醒拉取并同步所有设备考勤记录任务", notes = "唤醒拉取并同步所有设备考勤记录任务")
    @PostMapping(value = "/pti/dahua/task/awake/syncAllAttLog")
    Response awakeSyncAllAttLogTask();

    /**
     * 唤醒所有考勤机消费指令
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "唤醒所有考勤机消费指令", notes = "唤醒所有考勤机消费指令")
    @PostMapping(value = "/pti/dahua/task/awake/allConsumeCmdTask")
    Response awakeAllConsumeCmdTask();
}
