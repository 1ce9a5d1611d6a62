/*
 * Builds a command that deletes a person's face template, selected only by the employee number set
 * in the base constructor.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

/**
 * @ClassName ZktDelFaceCmd
 * @Description 删除人脸模板
 **/
public class ZktDelFaceCmd extends ZktAbstractCmd {

    public ZktDelFaceCmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    @Override
    public String getData() {
        StringBuilder sb = new StringBuilder();
        // With a cmdId of 6 and an empNo of "1001", the result is "C:6:DATA DELETE FACE PIN=1001".
        sb.append("C:" + this.cmdId + ":DATA").append(" ");
        sb.append("DELETE").append(" ");
        sb.append("FACE").append(" ");
        sb.append("PIN=" + this.empNo);
        return sb.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_FACE.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_FACE.getDesc();
    }
}
