/*
 * Builds the text line that deletes the user entry for one employee on an access device, reported
 * under the DEL_EMP code. With command id 7 and number 1001 the line reads "C:7:DATA DELETE user
 * Pin=1001".
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class ZktAccDeleteEmpCmd extends ZktAbstractCmd {


    public ZktAccDeleteEmpCmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    @Override
    public String getData() {
        return new StringBuilder().append("C:").append(cmdId)
                .append(":DATA").append(" ").append("DELETE").append(" ")
                .append("user").append(" ")
                .append("Pin=").append(empNo).toString();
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
