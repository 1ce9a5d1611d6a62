/*
 * Builds the command that clears a device's data, with no employee or entity attached; its text
 * carries only the command id and the CLEAR DATA keywords.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

/**
 * @ClassName ZktClearDataCmd
 * @Description 清空考勤机
 **/
public class ZktClearDataCmd extends ZktAbstractCmd {

    /**
     * Uses 0 as the eid and the fixed string "CUSTOM" as the employee number, because this command
     * targets no particular person.
     */
    public ZktClearDataCmd() {
        super(0, "CUSTOM");
    }

    @Override
    public String getData() {
        StringBuilder sb = new StringBuilder();
        // With a cmdId of 5, the result is "C:5:CLEAR DATA".
        sb.append("C:" + this.cmdId + ":CLEAR").append(" ");
        sb.append("DATA");
        return sb.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.CLEAR_DATA.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.CLEAR_DATA.getDesc();
    }
}
