/*
 * Lombok data holder for employee and department codes, a date string and a conflict list.
 */
package com.drararix.pti.watsons.domain.dto;

import lombok.Data;

import java.util.List;

@Data
public class ScheduleInfo {
    private String empCode;
    private String depCode;
    private String date;
    private List<TimsInfo> conflict;

}
