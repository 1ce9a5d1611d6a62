/*
 * Builds the text line that removes the userauthorize entries for one employee on an access
 * device, keyed by the base class's employee number. With command id 5 and number 1001 the line
 * reads "C:5:DATA DELETE userauthorize Pin=1001".
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class ZktAccDeleteEmpAuthorizeCmd extends ZktAbstractCmd {

    public ZktAccDeleteEmpAuthorizeCmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    @Override
    public String getData() {
        return new StringBuilder().append("C:").append(cmdId)
                .append(":DATA").append(" ").append("DELETE").append(" ")
                .append("userauthorize").append(" ")
                .append("Pin=").append(empNo).toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_USER_AUTHORIZE.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_USER_AUTHORIZE.getDesc();
    }
}
