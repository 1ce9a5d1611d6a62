/*
 * Describes a delete-user command for Dahua devices that carries only an employee number. Its code
 * and description come from CmdCodeEnum.DEL_USER.
 */
package com.drararix.pti.device.common.cmd.dahua;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DahuaUserDelCmd extends AbstractCmd {
    public DahuaUserDelCmd(String empNo) {
        // Passes a fixed 0 to the parent, as the add-user command does.
        super(0);
        setEmpNo(empNo);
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
