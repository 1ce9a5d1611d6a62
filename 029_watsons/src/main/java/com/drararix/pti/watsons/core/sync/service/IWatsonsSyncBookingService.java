/*
 * Contract with three operations: syncBooking maps a SyncScheduleRequest to a Response of
 * ScheduleResult, scheduleResult maps a ScheduleSendRequest to a Response of ScheduleSendResult,
 * and bookingHeartbeatHandler takes nothing and returns nothing, so its whole effect lies in the
 * implementation.
 */
package com.drararix.pti.watsons.core.sync.service;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.watsons.domain.dto.ScheduleResult;
import com.drararix.pti.watsons.domain.dto.ScheduleSendResult;
import com.drararix.pti.watsons.domain.req.ScheduleSendRequest;
import com.drararix.pti.watsons.domain.req.SyncScheduleRequest;

public interface IWatsonsSyncBookingService {

    /**
     * @param syncScheduleRequest
     * @return
     */
    Response<ScheduleResult> syncBooking(SyncScheduleRequest syncScheduleRequest);


    /**
     * 由WFM推送排班结果给WFS
     *
     * @param scheduleSendRequest
     */
    Response<ScheduleSendResult> scheduleResult(ScheduleSendRequest scheduleSendRequest);

    /**
     * Booking回传心跳
     */
    void bookingHeartbeatHandler();
}
