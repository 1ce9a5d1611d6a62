/*
 * Attendance query for an ISC device over a start/end time string range. The three-argument
 * constructor leaves personType, personId and pageNum null.
 */
package com.drararix.pti.device.platform.hik.isc.params;

import lombok.Data;

@Data
public class IscAttLogQueryParam {
    private Integer personType;
    private String personId;
    private Integer pageNum;
    private String deviceId;
    private String startTime;
    private String endTime;

    public IscAttLogQueryParam() {
    }

    public IscAttLogQueryParam(String deviceId, String startTime, String endTime) {
        this.deviceId = deviceId;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
