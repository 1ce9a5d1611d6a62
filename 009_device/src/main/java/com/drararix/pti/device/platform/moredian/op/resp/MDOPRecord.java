/*
 * Verification record: a success flag, the time as a Long, the job number and the device serial.
 */
package com.drararix.pti.device.platform.moredian.op.resp;

import lombok.Data;

@Data
public class MDOPRecord {
    private boolean verifySuccess;
    private Long verifyTime;
    private String jobNum;
    /** 识别回调带上的设备序列号 */
    private String deviceSn;
}
