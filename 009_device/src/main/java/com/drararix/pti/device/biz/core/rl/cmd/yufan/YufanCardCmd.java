/*
 * Carries an ADD_CARD command that binds a card number to a device entity, optionally with the
 * person's GUID and name. The code string and description both come from CmdCodeEnum.ADD_CARD.
 * equals, hashCode and toString cover personGuid, cardNo and empName only, so the inherited eid
 * plays no part in them.
 */
package com.drararix.pti.device.biz.core.rl.cmd.yufan;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class YufanCardCmd extends AbstractCmd {

    /**
     * 员工ID
     */
    private String personGuid;

    /**
     * 卡号
     */
    private String cardNo;

    /**
     * 员工姓名
     */
    private String empName;

    /**
     * Leaves personGuid and empName null; only cardNo and the entity id are set.
     */
    public YufanCardCmd(Integer eid, String cardNo) {
        super(eid);
        this.cardNo = cardNo;
    }

    /**
     * The parameters come as empName, cardNo, personGuid, which is not the field order, so callers
     * passing three strings must follow this sequence.
     */
    public YufanCardCmd(Integer eid, String empName, String cardNo, String personGuid) {
        super(eid);
        this.personGuid = personGuid;
        this.cardNo = cardNo;
        this.empName = empName;
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_CARD.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_CARD.getDesc();
    }

    public String getPersonGuid() {
        return this.personGuid;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public String getEmpName() {
        return this.empName;
    }

    public void setPersonGuid(String personGuid) {
        this.personGuid = personGuid;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof YufanCardCmd)) return false;
        final YufanCardCmd other = (YufanCardCmd) o;
        // Checking other.canEqual(this) as well as instanceof keeps equality symmetric should a
        // subclass narrow canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$personGuid = this.getPersonGuid();
        final Object other$personGuid = other.getPersonGuid();
        if (this$personGuid == null ? other$personGuid != null : !this$personGuid.equals(other$personGuid))
            return false;
        final Object this$cardNo = this.getCardNo();
        final Object other$cardNo = other.getCardNo();
        // Each field comparison treats two nulls as equal and a null against a non-null as
        // unequal.
        if (this$cardNo == null ? other$cardNo != null : !this$cardNo.equals(other$cardNo)) return false;
        final Object this$empName = this.getEmpName();
        final Object other$empName = other.getEmpName();
        if (this$empName == null ? other$empName != null : !this$empName.equals(other$empName)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof YufanCardCmd;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $personGuid = this.getPersonGuid();
        // Fields are folded in declaration order with multiplier 59 and 43 for null; all three
        // null gives 102, then 6061, then 6061*59+43 = 357642.
        result = result * PRIME + ($personGuid == null ? 43 : $personGuid.hashCode());
        final Object $cardNo = this.getCardNo();
        result = result * PRIME + ($cardNo == null ? 43 : $cardNo.hashCode());
        final Object $empName = this.getEmpName();
        result = result * PRIME + ($empName == null ? 43 : $empName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "YufanCardCmd(personGuid=" + this.getPersonGuid() + ", cardNo=" + this.getCardNo() + ", empName=" + this.getEmpName() + ")";
    }
}
