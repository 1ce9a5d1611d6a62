/*
 * Adds a single card number to an employee on the device identified by eid.
 */
package com.drararix.pti.device.common.cmd.dahua;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

@Data
public class DahuaEmpCardCmd extends AbstractCmd {

    /**
     * Holds one card number, unlike the list-typed cardNo in DahuaEmpCmd and UserAddCmd; empNo is
     * stored on the base class.
     */
    private String cardNo;

    public DahuaEmpCardCmd(Integer eid, String empNo, String cardNo) {
        super(eid);
        this.cardNo = cardNo;
        this.setEmpNo(empNo);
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
