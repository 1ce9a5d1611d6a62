/*
 * Employee delete command with no fields of its own, reporting the DEL_EMP code and description.
 */
package com.drararix.pti.device.biz.core.rl.cmd.dh;

import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * With no own fields and callSuper false, any two instances compare equal whatever their eid or
 * empNo.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class DhEmpDelCmd extends DhAbstractCmd {

    public DhEmpDelCmd(Integer eid) {
        super(eid);
    }

    public DhEmpDelCmd(Integer eid, String empNo) {
        super(eid);
        setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_EMP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_EMP.getDesc();
    }
}
