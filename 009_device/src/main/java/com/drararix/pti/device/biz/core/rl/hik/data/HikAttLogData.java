/*
 * Plain record of one Hik attendance event: device number, employee number, sign time and
 * verification method.
 */
package com.drararix.pti.device.biz.core.rl.hik.data;

import com.drararix.pti.device.common.cons.MachineVerifyEnum;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class HikAttLogData {
    private String devNo;
    private String empNo;
    private LocalDateTime signTime;
    private MachineVerifyEnum verify;
}
