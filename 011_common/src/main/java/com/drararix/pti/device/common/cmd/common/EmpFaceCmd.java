/*
 * Command reporting ADD_FACE for an employee identified only by eid and empNo; it carries no face
 * payload of its own.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

@Data
public class EmpFaceCmd extends AbstractCmd {

    public EmpFaceCmd(Integer eid, String empNo) {
        super(eid);
        this.setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_FACE.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_FACE.getDesc();
    }
}
