/*
 * Attendance query for one ICC device over a start/end time string range. The three-argument
 * constructor leaves personId, pageSize and pageNum null for the caller to set.
 */
package com.drararix.pti.device.platform.dahua.req;

import lombok.Data;

@Data
public class DahuaIccAttLogQueryRequest {
    private String personId;
    private Integer pageSize;
    private Integer pageNum;
    private String deviceCode;
    private String startTime;
    private String endTime;

    public DahuaIccAttLogQueryRequest() {
    }

    public DahuaIccAttLogQueryRequest(String deviceCode, String startTime, String endTime) {
        this.deviceCode = deviceCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
