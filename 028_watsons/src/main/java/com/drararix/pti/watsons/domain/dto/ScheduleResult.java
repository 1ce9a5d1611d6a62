/*
 * Fields start with a capital, so Lombok's accessors are getStatusCode, getMsg and getResultList.
 */
package com.drararix.pti.watsons.domain.dto;

import java.util.List;

import lombok.Data;

/**
 * The outcome of a booking sync: the bookings that conflict with existing shifts.
 */
@Data
public class ScheduleResult {
    private String StatusCode;
    private String Msg;
    private List<ScheduleInfo> ResultList;
}
