/*
 * Company id plus the schedule entries, sent as JSON to the result path.
 */
package com.drararix.pti.watsons.domain.req;

import com.drararix.pti.watsons.domain.bo.ScheduleBO;

import java.util.List;

import lombok.Data;

/**
 * Schedule results that WFM pushes to WFS.
 */
@Data
public class ScheduleSendRequest {
    private Long cid;
    private List<ScheduleBO> scheduleList;
}
