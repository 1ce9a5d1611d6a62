/*
 * One attendance punch by employee number and name; signTime stays a String, so parsing it is left
 * to callers.
 */
package com.drararix.pti.device.domain.request.core;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class DeviceAttendanceRecordRequest {
    private String signTime;
    private String name;
    private String empNo;
}
