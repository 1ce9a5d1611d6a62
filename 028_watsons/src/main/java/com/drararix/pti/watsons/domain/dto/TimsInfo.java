/*
 * Start and end are kept as plain strings, unparsed.
 */
package com.drararix.pti.watsons.domain.dto;

import lombok.Data;

/**
 * One time range that conflicts with a booking.
 */
@Data
public class TimsInfo {
    private String startTime;
    private String endTime;
}
