/*
 * Employee delete command with no fields of its own, reporting the DEL_EMP code and description.
 */
package com.drararix.pti.device.biz.core.rl.cmd.hik;

import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * With no own fields and callSuper false, any two instances compare equal whatever their eid or
 * empNo.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class HikEmpDelCmd extends HikAbstractCmd {

    public HikEmpDelCmd(Integer eid) {
        super(eid);
    }

    public HikEmpDelCmd(Integer eid, String empNo) {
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
