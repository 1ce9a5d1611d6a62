/*
 * Attendance message from ICC, with the time kept as an unparsed string.
 */
package com.drararix.pti.device.platform.dahua.data;

import lombok.Data;

@Data
public class DahuaIccAttMqData {
    private String deviceId;
    private String personId;
    private String time;
    private String signPic;
}
