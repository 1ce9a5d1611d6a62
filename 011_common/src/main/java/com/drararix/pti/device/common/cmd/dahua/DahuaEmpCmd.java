/*
 * Adds an employee to the device identified by eid, with the same fields as UserAddCmd but an eid
 * and the ADD_EMP code.
 */
package com.drararix.pti.device.common.cmd.dahua;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

import java.util.List;

@Data
public class DahuaEmpCmd extends AbstractCmd {

    private String empName;

    private List<String> perms;

    private List<String> cardNo;

    /**
     * Sets only empNo and empName; perms and cardNo are null until their setters are called, so
     * callers that need them must set them before the command is read.
     */
    public DahuaEmpCmd(Integer eid, String empNo, String empName) {
        super(eid);
        this.empName = empName;
        this.setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_EMP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_EMP.getDesc();
    }
}
