/*
 * Carries a DEL_EMP command identified by entity id and, optionally, an employee number stored
 * through the inherited setter.
 */
package com.drararix.pti.device.biz.core.rl.cmd.yufan;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class YufanEmpDelCmd extends AbstractCmd {

    public YufanEmpDelCmd(Integer eid) {
        super(eid);
    }

    public YufanEmpDelCmd(Integer eid, String empNo) {
        super(eid);
        this.setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_EMP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_EMP.getDesc();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof YufanEmpDelCmd)) return false;
        final YufanEmpDelCmd other = (YufanEmpDelCmd) o;
        if (!other.canEqual(this)) return false;
        // No field is compared, so instances with different entity ids or employee numbers still
        // count as equal.
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof YufanEmpDelCmd;
    }

    @Override
    public int hashCode() {
        // Returns 1 for every instance, which keeps hashCode consistent with the all-equal equals.
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "YufanEmpDelCmd()";
    }
}
