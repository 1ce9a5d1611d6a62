/*
 * Attendance photo data from a ZKT device: pin, photo content, actual pin, sign time, size, device
 * number and command.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo;

import lombok.Data;

@Data
public class ZktAttPhotoDto {
    private String pin;
    private String attPhoto;
    private String attPhotoActualPin;
    private String attPhotoSignTime;
    private Integer size;
    private String devNo;
    private String cmd;
}
