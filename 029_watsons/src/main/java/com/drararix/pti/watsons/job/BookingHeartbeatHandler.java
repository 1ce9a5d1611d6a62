/*
 * Scheduler entry point named bookingHeartbeatHandler, which delegates each trigger to
 * IWatsonsSyncBookingService.bookingHeartbeatHandler and ignores the job parameter. It reports
 * success whenever the service call returns, and any exception from the service reaches the
 * scheduler.
 */
package com.drararix.pti.watsons.job;

import com.drararix.pti.watsons.core.sync.service.IWatsonsSyncBookingService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "bookingHeartbeatHandler")
@Component
public class BookingHeartbeatHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(BookingHeartbeatHandler.class);

    @Autowired
    private IWatsonsSyncBookingService iWatsonsSyncBookingService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        iWatsonsSyncBookingService.bookingHeartbeatHandler();
        return ReturnT.SUCCESS;
    }


}
