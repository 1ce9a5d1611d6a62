/*
 * Mirror of EmpFpCmd reporting GET_FP with the same empNo and int index; the index is stored
 * unchecked, so any int, negatives included, passes through unchanged.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

@Data
public class EmpFpGetCmd extends AbstractCmd {

    private int index;

    public EmpFpGetCmd(Integer eid, String empNo, int index) {
        super(eid);
        this.setEmpNo(empNo);
        this.index = index;
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.GET_FP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.GET_FP.getDesc();
    }
}
