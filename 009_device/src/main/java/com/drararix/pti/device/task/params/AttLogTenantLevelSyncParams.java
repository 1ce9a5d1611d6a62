/*
 * Sync parameters: a list of cid values, amTypes strings, an hour count in beforeHours, and
 * explicit start and end times.
 */
package com.drararix.pti.device.task.params;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

@Data
public class AttLogTenantLevelSyncParams {
    private List<Long> cids;
    private List<String> amTypes;
    private Integer beforeHours;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
}
