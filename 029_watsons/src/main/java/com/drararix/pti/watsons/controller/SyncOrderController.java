/*
 * REST adapter whose routes come from SyncOrderApi; each method passes the request body unchanged
 * to one service and returns its Response as is. WatsonsSyncServiceImpl implements both service
 * interfaces, so shift settings, bookings and schedule results all go through its one remote-call
 * path, which records each outcome.
 */
package com.drararix.pti.watsons.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.watsons.core.sync.service.IWatsonsSyncBookingService;
import com.drararix.pti.watsons.core.sync.service.IWatsonsSyncOrderService;
import com.drararix.pti.watsons.domain.dto.OrderResult;
import com.drararix.pti.watsons.domain.dto.ScheduleResult;
import com.drararix.pti.watsons.domain.dto.ScheduleSendResult;
import com.drararix.pti.watsons.domain.req.ScheduleSendRequest;
import com.drararix.pti.watsons.domain.req.SyncOrderRequest;
import com.drararix.pti.watsons.domain.req.SyncScheduleRequest;
import com.drararix.pti.watsons.platformoapi.SyncOrderApi;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves 028's SyncOrderApi in this program.
 */
@RestController
public class SyncOrderController implements SyncOrderApi {

    @Autowired
    private IWatsonsSyncOrderService syncOrderService;

    @Autowired
    private IWatsonsSyncBookingService syncBookingService;

    /**
     * Shift settings; a failed remote call comes back as an error response carrying the exception
     * message, not as a thrown exception.
     */
    @Override
    public Response<OrderResult> syncOrder(SyncOrderRequest request) {
        return syncOrderService.syncOrder(request);
    }

    /**
     * Bookings; on the service side this method is named syncBooking, while the API method is
     * syncSchedule.
     */
    @Override
    public Response<ScheduleResult> syncSchedule(SyncScheduleRequest request) {
        return syncBookingService.syncBooking(request);
    }

    /**
     * Schedule results go to the booking path with "/result" added to it.
     */
    @Override
    public Response<ScheduleSendResult> scheduleResult(ScheduleSendRequest scheduleSendRequest) {
        return syncBookingService.scheduleResult(scheduleSendRequest);
    }
}
