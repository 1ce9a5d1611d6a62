/*
 * Lombok data holder for employee and department codes, a date string and time entries.
 */
package com.drararix.pti.watsons.domain.bo;

import lombok.Data;

import java.util.List;

@Data
public class ScheduleBO {
    private String empCode;
    private String depCode;
    private String date;
    private List<TimsBO> times;

}
