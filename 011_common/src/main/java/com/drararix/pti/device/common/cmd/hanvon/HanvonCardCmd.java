/*
 * Describes a Hanvon add-card command whose code and description come from CmdCodeEnum.ADD_CARD.
 * It carries one card number and, optionally, the employee number it belongs to.
 */
package com.drararix.pti.device.common.cmd.hanvon;

import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HanvonCardCmd extends HanvonAbstractCmd {

    private String cardNo;

    /**
     * This form leaves the employee number unset, unlike the three-argument form.
     */
    public HanvonCardCmd(Integer eid, String cardNo) {
        super(eid);
        this.cardNo = cardNo;
    }

    public HanvonCardCmd(Integer eid, String empNo, String cardNo) {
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
