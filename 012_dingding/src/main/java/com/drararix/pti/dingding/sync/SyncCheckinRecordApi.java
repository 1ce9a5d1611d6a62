/*
 * Declares one endpoint that syncs check-in attendance records from a CheckInRecordSyncRequest.
 */
package com.drararix.pti.dingding.sync;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.request.checkin.CheckInRecordSyncRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "签到", tags = "1.签到")
public interface SyncCheckinRecordApi {

    @RequestMapping("/aone/sync/checkinRecord")
    @ApiOperation(value = "同步考勤记录"
            , httpMethod = "POST"
            , notes = "同步考勤记录"
            , produces = MediaType.APPLICATION_JSON_VALUE)
    Response<?> syncCheckinRecord(CheckInRecordSyncRequest checkInRecordSyncRequest);

}
