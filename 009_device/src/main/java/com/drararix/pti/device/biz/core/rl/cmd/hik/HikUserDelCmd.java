/*
 * User delete command keyed only by empNo, reporting the DEL_USER code and description.
 */
package com.drararix.pti.device.biz.core.rl.cmd.hik;

import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Having no own fields, any instance compares equal to any other, whatever its empNo.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class HikUserDelCmd extends HikAbstractCmd {

    public HikUserDelCmd(String empNo) {
        // eid is always 0, as none is passed in.
        super(0);
        setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_USER.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_USER.getDesc();
    }
}
