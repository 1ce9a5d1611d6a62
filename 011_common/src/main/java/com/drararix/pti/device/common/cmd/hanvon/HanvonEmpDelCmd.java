/*
 * Describes a Hanvon DeleteEmployee command built from an employee number, with an optional name
 * and an admin flag that starts false.
 */
package com.drararix.pti.device.common.cmd.hanvon;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HanvonEmpDelCmd extends HanvonAbstractCmd {

    /**
     * Stays false until it is set explicitly.
     */
    private boolean admin = false;

    private String empName;

    public HanvonEmpDelCmd(Integer eid, String empNo) {
        super(eid);
        this.setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return "DeleteEmployee";
    }

    @Override
    public String description() {
        return "删除人员";
    }

}
