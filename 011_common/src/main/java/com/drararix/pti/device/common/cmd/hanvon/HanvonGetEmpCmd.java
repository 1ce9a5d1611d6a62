/*
 * Describes a Hanvon GetEmployee command that can be built empty with 0 as its id, around a raw
 * command string, or around an employee number and name.
 */
package com.drararix.pti.device.common.cmd.hanvon;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HanvonGetEmpCmd extends HanvonAbstractCmd {

    private String empName;

    private String cmd;

    /**
     * Passes 0 to the parent, as the Dahua commands do.
     */
    public HanvonGetEmpCmd() {
        super(0);
    }

    public HanvonGetEmpCmd(Integer eid, String cmd) {
        super(eid);
        this.cmd = cmd;
    }

    public HanvonGetEmpCmd(Integer eid, String empNo, String empName) {
        super(eid);
        this.empName = empName;
        setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return "GetEmployee";
    }

    @Override
    public String description() {
        return "获取人员";
    }
}
