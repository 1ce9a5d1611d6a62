/*
 * Carries a DEL_EMP command, the same code as the Yufan employee delete, with optional ID-card and
 * IC-card values set through setters. The work card passed to a constructor goes into the
 * inherited empNo field. Equality and hashing look only at idCard and icCard.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zhongan;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class ZaDelEmpCmd extends AbstractCmd {

    private String idCard;
    private String icCard;

    /**
     * Constructors without an entity id pass 0 to the superclass.
     */
    public ZaDelEmpCmd() {
        super(0);
    }

    public ZaDelEmpCmd(Integer eid) {
        super(eid);
    }

    /**
     * Assigns the inherited empNo field directly rather than through a setter.
     */
    public ZaDelEmpCmd(Integer eid, String workCard) {
        super(eid);
        this.empNo = workCard;
    }

    public ZaDelEmpCmd(String workCard) {
        super(0);
        this.empNo = workCard;
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_EMP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_EMP.getDesc();
    }

    public String getIdCard() {
        return this.idCard;
    }

    public String getIcCard() {
        return this.icCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIcCard(String icCard) {
        this.icCard = icCard;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ZaDelEmpCmd)) return false;
        final ZaDelEmpCmd other = (ZaDelEmpCmd) o;
        if (!other.canEqual(this)) return false;
        final Object this$idCard = this.getIdCard();
        final Object other$idCard = other.getIdCard();
        // The work card stored in empNo is not compared, so two commands with different work cards
        // but the same, or both null, card fields are equal.
        if (this$idCard == null ? other$idCard != null : !this$idCard.equals(other$idCard)) return false;
        final Object this$icCard = this.getIcCard();
        final Object other$icCard = other.getIcCard();
        if (this$icCard == null ? other$icCard != null : !this$icCard.equals(other$icCard)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ZaDelEmpCmd;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $idCard = this.getIdCard();
        // With both card fields null the hash is (1*59+43)*59+43 = 6061, the same as any other
        // such instance.
        result = result * PRIME + ($idCard == null ? 43 : $idCard.hashCode());
        final Object $icCard = this.getIcCard();
        result = result * PRIME + ($icCard == null ? 43 : $icCard.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ZaDelEmpCmd(idCard=" + this.getIdCard() + ", icCard=" + this.getIcCard() + ")";
    }
}
