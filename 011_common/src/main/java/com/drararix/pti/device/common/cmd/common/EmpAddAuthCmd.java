/*
 * Command attaching a list of permission names to one employee under ADD_USER_AUTHORIZE;
 * isSuperAdmin checks that list for the admin role.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.common.cons.RoleEnum;
import lombok.Data;

import java.util.List;

@Data
public class EmpAddAuthCmd extends AbstractCmd {

    private List<String> perms;

    public EmpAddAuthCmd(Integer eid, String empNo, List<String> perms) {
        super(eid);
        this.setEmpNo(empNo);
        this.perms = perms;
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_USER_AUTHORIZE.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_USER_AUTHORIZE.getDesc();
    }

    /**
     * @return 判断该工号是否是超级管理员
     */
    public boolean isSuperAdmin() {
        // contains runs only after Argument.isNotEmpty(perms) passes; a match needs an entry equal
        // to RoleEnum.ADMIN.name() by case-sensitive String.equals, so a list such as ["ADMIN"]
        // gives true.
        return Argument.isNotEmpty(perms) && perms.contains(RoleEnum.ADMIN.name());
    }
}
