/*
 * Command adding an employee with empNo and empName under ADD_EMP; perms and cardNos are filled
 * later through Lombok setters, and isSuperAdmin reads perms with the same check as EmpAddAuthCmd.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.common.cons.RoleEnum;
import lombok.Data;

import java.util.List;

/**
 * @description: 添加员工指令
 */
@Data
public class EmpAddCmd extends AbstractCmd {

    private String empName;
    private List<String> perms;
    private List<String> cardNos;

    public EmpAddCmd(Integer eid, String empNo, String empName) {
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

    /**
     * @return 判断该工号是否是超级管理员
     */
    public boolean isSuperAdmin() {
        // perms is null until setPerms is called, so the isNotEmpty guard decides the result
        // first; a list such as ["ADMIN", "X"] returns true once that guard passes.
        return Argument.isNotEmpty(perms) && perms.contains(RoleEnum.ADMIN.name());
    }
}
