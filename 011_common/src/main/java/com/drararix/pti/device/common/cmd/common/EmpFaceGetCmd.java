/*
 * Field-less counterpart of EmpFaceCmd reporting GET_FACE; it sets empNo through the base setter
 * because the base constructor takes only eid.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

@Data
public class EmpFaceGetCmd extends AbstractCmd {

    public EmpFaceGetCmd(Integer eid, String empNo) {
        super(eid);
        this.setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.GET_FACE.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.GET_FACE.getDesc();
    }

}
