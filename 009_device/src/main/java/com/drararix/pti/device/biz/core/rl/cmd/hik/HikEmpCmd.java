/*
 * Command to add an employee with a name and a permission list; its code and description come from
 * the ADD_EMP constant.
 */
package com.drararix.pti.device.biz.core.rl.cmd.hik;

import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * Equality compares only empName and perms, because Lombok is told to leave out the superclass
 * fields.
 */
@Setter
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class HikEmpCmd extends HikAbstractCmd {

    private String empName;
    /**
     * Left null by both constructors; callers assign it with setPerms.
     */
    private List<String> perms;

    public HikEmpCmd(Integer eid, String empName) {
        super(eid);
        this.empName = empName;
    }

    /**
     * Same as the two-argument form, plus setting empNo on the base class.
     */
    public HikEmpCmd(Integer eid, String empNo, String empName) {
        super(eid);
        this.empName = empName;
        setEmpNo(empNo);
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
