/*
 * A mutable start and end time pair. Neither constructor checks that the values are non-null or
 * that start comes before end.
 */
package com.drararix.pti.device.commons.data;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class DateTimeRange {
    private LocalDateTime startTime;
    private LocalDateTime endTime;

    public DateTimeRange() {
    }

    public DateTimeRange(LocalDateTime startTime, LocalDateTime endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
