/*
 * Builds the reboot command line C:<cmdId>:REBOOT and reports the REBOOT code and description from
 * CmdCodeEnum.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class ZktRebootCmd extends ZktAbstractCmd {

    public ZktRebootCmd() {
        super(0,"CUSTOM");
    }

    @Override
    public String getData() {
        return "C:" + cmdId + ":REBOOT";
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.REBOOT.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.REBOOT.getDesc();
    }
}
