/*
 * A bare acknowledgement command whose payload, command code and description are all "OK".
 * getInstance builds a new one with id 0 on every call.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;

public class ZktAccOkCmd extends ZktAbstractCmd {

    public ZktAccOkCmd(Integer eid) {
        // Passes "CUSTOM" in the slot that the other commands fill with an employee number.
        super(eid, "CUSTOM");
    }

    public static ZktAccOkCmd getInstance() {
        return new ZktAccOkCmd(0);
    }

    @Override
    public String getData() {
        return "OK";
    }

    @Override
    public String cmdCode() {
        return "OK";
    }

    @Override
    public String description() {
        return "OK";
    }

}
