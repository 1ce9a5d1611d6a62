/*
 * Command for SYNC_DEVICE_TIME that takes no constructor arguments and names no employee.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

/**
 * @description: 同步设备时间
 */
@Data
public class SyncDeviceTimeCmd extends AbstractCmd {

    public SyncDeviceTimeCmd() {
        // Passing eid 0 explicitly keeps the field non-null, so the NotNull constraint on eid is
        // satisfied.
        super(0);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.SYNC_DEVICE_TIME.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.SYNC_DEVICE_TIME.getDesc();
    }
}
