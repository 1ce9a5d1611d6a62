/*
 * Both ends are kept as strings; no format or order is checked here.
 */
package com.drararix.pti.watsons.domain.bo;

import lombok.Data;

/**
 * One booked time range of a day.
 */
@Data
public class TimsBO {
    private String startTime;
    private String endTime;
}
