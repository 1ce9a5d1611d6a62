/*
 * Describes a Hanvon AddNameTable command that sends an employee with a name, IC and ID card
 * numbers, and a list of permission strings. All of these except the name are set through
 * generated setters.
 */
package com.drararix.pti.device.common.cmd.hanvon;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class HanvonEmpCmd extends HanvonAbstractCmd {

    private String icCard;

    private String idCard;

    private String empName;

    private List<String> perms;

    /**
     * Leaves the employee number unset, whereas the other form sets it.
     */
    public HanvonEmpCmd(Integer eid, String empName) {
        super(eid);
        this.empName = empName;
    }

    public HanvonEmpCmd(Integer eid, String empNo, String empName) {
        super(eid);
        this.empName = empName;
        setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return "AddNameTable";
    }

    @Override
    public String description() {
        return "下发人员";
    }

}
