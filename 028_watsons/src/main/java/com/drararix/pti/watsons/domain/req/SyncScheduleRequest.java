/*
 * Company id plus the booking entries, forwarded as JSON to the sync path.
 */
package com.drararix.pti.watsons.domain.req;

import com.drararix.pti.watsons.domain.bo.ScheduleBO;

import java.util.List;

import lombok.Data;

/**
 * Bookings pushed from WFS.
 */
@Data
public class SyncScheduleRequest {
    private Long cid;
    private List<ScheduleBO> scheduleList;
}
