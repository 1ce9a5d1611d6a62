/*
 * Command carrying a card number, optionally tied to an empNo, reporting the ADD_CARD code and
 * description.
 */
package com.drararix.pti.device.biz.core.rl.cmd.hik;

import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Only cardNo takes part in equals and hashCode, since the superclass fields are excluded.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class HikCardCmd extends HikAbstractCmd {

    // 完整卡号，每位都是数字
    private String cardNo;

    public HikCardCmd(Integer eid, String cardNo) {
        super(eid);
        this.cardNo = cardNo;
    }

    /**
     * Same as the two-argument form, plus setting empNo on the base class.
     */
    public HikCardCmd(Integer eid, String empNo, String cardNo) {
        super(eid);
        this.cardNo = cardNo;
        setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_CARD.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_CARD.getDesc();
    }
}
