/*
 * Payload-free command for the SYNC_DEVICE_INFO code; unlike the other commands it has no Lombok
 * annotation and carries only eid.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class DeviceInfoCmd extends AbstractCmd {

    public DeviceInfoCmd(Integer eid) {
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
