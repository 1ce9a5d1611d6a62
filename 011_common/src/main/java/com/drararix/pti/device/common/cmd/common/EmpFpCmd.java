/*
 * Command for one fingerprint of an employee under ADD_FP, identified by empNo plus an int index.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

@Data
public class EmpFpCmd extends AbstractCmd {

    /**
     * The index is a primitive int, so it is never null; the constructor copies it without a range
     * check.
     */
    private int index;

    public EmpFpCmd(Integer eid, String empNo, int index) {
        super(eid);
        this.setEmpNo(empNo);
        this.index = index;
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_FP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_FP.getDesc();
    }
}
