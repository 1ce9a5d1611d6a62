/*
 * Attendance entry from ICC: person id, sign time and picture path.
 */
package com.drararix.pti.device.platform.dahua.data;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class DahuaIccAttData {
    private String picturePath;
    private String personId;
    private LocalDateTime signTime;
}
