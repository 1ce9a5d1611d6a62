/*
 * Builds a command that deletes a person's user record from the device, selected by employee
 * number through a PIN pair.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

/**
 * @ClassName ZktDelEmpCmd
 * @Description 删除人员
 **/
public class ZktDelEmpCmd extends ZktAbstractCmd {

    public ZktDelEmpCmd(Integer eid, String empNo) {
        super(eid, empNo);
        this.setEmpNo(empNo);
    }

    @Override
    public String getData() {
        // With a cmdId of 2 and an empNo of "1001", the result is "C:2:DATA DELETE USERINFO
        // PIN=1001". A null empNo is appended as the text "null".
        StringBuilder sb = new StringBuilder()
                .append("C:").append(this.cmdId).append(":DATA").append(" ")
                .append("DELETE").append(" ")
                .append("USERINFO").append(" ")
                .append("PIN=").append(this.empNo);
        return sb.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_EMP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_EMP.getDesc();
    }
}
