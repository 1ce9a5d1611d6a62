/*
 * Attendance log record from a Hanvon device, holding the employee, the device, the sign time and
 * the verify mode.
 */
package com.drararix.pti.device.biz.core.rl.hanvon.data;

import com.drararix.pti.device.biz.core.rl.common.IAttLogData;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class HanvonAttLogData implements IAttLogData {

    private String empNo;

    private String devNo;

    private LocalDateTime signTime;

    private MachineVerifyEnum verify;

    @Override
    public String getData() {
        // getData reports the verify mode's value, or null when no mode is set.
        if (verify == null) {
            return null;
        }
        return verify.getValue();
    }
}
