/*
 * Carries a DEL_USER command keyed by entity id, work card, both, or neither; a missing entity id
 * becomes 0 and the work card goes into the inherited empNo field.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zhongan;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class ZaDelUserCmd extends AbstractCmd {

    public ZaDelUserCmd() {
        super(0);
    }

    public ZaDelUserCmd(Integer eid) {
        super(eid);
    }

    public ZaDelUserCmd(String workCard) {
        super(0);
        this.empNo = workCard;
    }

    public ZaDelUserCmd(Integer eid, String workCard) {
        super(eid);
        this.empNo = workCard;
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_USER.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_USER.getDesc();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ZaDelUserCmd)) return false;
        final ZaDelUserCmd other = (ZaDelUserCmd) o;
        if (!other.canEqual(this)) return false;
        // Every pair of instances is equal and hashCode below is the constant 1, so a hash set
        // keeps only one of them regardless of entity id or work card.
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ZaDelUserCmd;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "ZaDelUserCmd()";
    }
}
