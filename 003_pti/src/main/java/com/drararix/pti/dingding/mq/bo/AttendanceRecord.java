/*
 * Holds only an event type string, with Lombok-generated accessors.
 */
package com.drararix.pti.dingding.mq.bo;

import lombok.Data;

@Data
public class AttendanceRecord {
    private String EventType;
}
