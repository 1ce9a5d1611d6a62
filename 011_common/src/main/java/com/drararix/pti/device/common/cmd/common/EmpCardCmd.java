/*
 * Command binding one card number to an employee under the ADD_CARD code; empNo and cardNo are
 * both set at construction and can be changed later through the Lombok setters.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

/**
 * @description: 员工卡指令
 */
@Data
public class EmpCardCmd extends AbstractCmd {

    private String cardNo;

    public EmpCardCmd(Integer eid, String empNo, String cardNo) {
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
