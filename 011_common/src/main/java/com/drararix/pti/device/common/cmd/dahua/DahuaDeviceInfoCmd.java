/*
 * Fieldless command asking the device identified by eid to sync its device information; what it
 * means comes entirely from the SYNC_DEVICE_INFO code and description.
 */
package com.drararix.pti.device.common.cmd.dahua;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class DahuaDeviceInfoCmd extends AbstractCmd {

    public DahuaDeviceInfoCmd(Integer eid) {
        super(eid);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.SYNC_DEVICE_INFO.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.SYNC_DEVICE_INFO.getDesc();
    }
}
