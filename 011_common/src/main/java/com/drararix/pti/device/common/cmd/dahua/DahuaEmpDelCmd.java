/*
 * Removes an employee, identified by empNo through the inherited setter, from the device given by
 * eid, reporting the DEL_EMP code and description.
 */
package com.drararix.pti.device.common.cmd.dahua;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

@Data
public class DahuaEmpDelCmd extends AbstractCmd {

    public DahuaEmpDelCmd(Integer eid, String empNo) {
        super(eid);
        this.setEmpNo(empNo);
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
