/*
 * User delete command keyed by empNo, reporting DEL_USER; its cid and devNo setters come from its
 * superclass HikAbstractCmd.
 */
package com.drararix.pti.device.biz.core.rl.cmd.dh;

import com.drararix.pti.device.biz.core.rl.cmd.hik.HikAbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
public class DhUserDelCmd extends HikAbstractCmd {

    public DhUserDelCmd(String empNo) {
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
