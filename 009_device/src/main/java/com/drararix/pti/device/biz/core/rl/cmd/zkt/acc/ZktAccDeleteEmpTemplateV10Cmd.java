/*
 * Builds the text line that deletes the templatev10 entries for one employee on an access device,
 * reported under the DEL_FP code. With command id 9 and number 1001 the line reads "C:9:DATA
 * DELETE templatev10 Pin=1001".
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class ZktAccDeleteEmpTemplateV10Cmd extends ZktAbstractCmd {

    public ZktAccDeleteEmpTemplateV10Cmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    @Override
    public String getData() {
        return new StringBuilder().append("C:").append(cmdId)
                .append(":DATA").append(" ").append("DELETE").append(" ")
                .append("templatev10").append(" ")
                .append("Pin=").append(empNo).toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_FP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_FP.getDesc();
    }
}
