/*
 * Company id plus the shift-setting entries, forwarded as JSON to the order path.
 */
package com.drararix.pti.watsons.domain.req;

import com.drararix.pti.watsons.domain.bo.ScheduleBO;

import java.util.List;

import lombok.Data;

/**
 * Shift settings pushed from WFS.
 */
@Data
public class SyncOrderRequest {
    private Long cid;
    private List<ScheduleBO> orderList;
}
