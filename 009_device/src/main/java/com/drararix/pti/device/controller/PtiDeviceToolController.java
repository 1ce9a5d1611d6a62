/*
 * Starts a manual attendance-log sync. It copies device bids, employee ids and a time window from
 * the request into AttLogParams, then hands them to DeviceCoreTask.syncAttLog.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.util.DateUtils;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceToolApi;
import com.drararix.pti.device.domain.request.tool.SyncAttLogRequest;
import com.drararix.pti.device.task.DeviceCoreTask;
import com.drararix.pti.device.task.params.AttLogParams;
import java.time.LocalDateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 工具：按时间段同步考勤记录
 */
@RestController
public class PtiDeviceToolController implements PtiDeviceToolApi {

    @Autowired
    private DeviceCoreTask deviceCoreTask;

    @Override
    public Response syncAttLog(@RequestBody SyncAttLogRequest request) {
        AttLogParams params = new AttLogParams();
        // The request's device bids are stored as the params' devNos.
        params.setDevNos(request.getDeviceBids());
        params.setEids(request.getEids());
        // Both times must match DateUtils.FORMATTER, or LocalDateTime.parse throws
        // DateTimeParseException before any sync starts; a null string makes it throw
        // NullPointerException.
        params.setStartTime(LocalDateTime.parse(request.getStartTime(), DateUtils.FORMATTER));
        params.setEndTime(LocalDateTime.parse(request.getEndTime(), DateUtils.FORMATTER));
        deviceCoreTask.syncAttLog(params);
        return Response.success();
    }
}
