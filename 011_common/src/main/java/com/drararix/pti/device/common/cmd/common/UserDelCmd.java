/*
 * Command to delete a user, holding only the employee number, which is stored through the
 * inherited setter, with 0 passed to the base constructor.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

@Data
public class UserDelCmd extends AbstractCmd {

    public UserDelCmd(String empNo){
        super(0);
        this.setEmpNo(empNo);
    }
    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_USER.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_USER.getDesc();
    }
}
