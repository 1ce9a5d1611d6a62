/*
 * Describes an add-user command for Dahua devices, carrying an employee's name, permission list
 * and card numbers. Its code and description both come from the ADD_USER entry of CmdCodeEnum.
 */
package com.drararix.pti.device.common.cmd.dahua;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class DahuaUserCmd extends AbstractCmd {

    private String empName;

    private List<String> perms;

    private List<String> cardNo;

    public DahuaUserCmd(String empNo, String empName) {
        // Always passes 0 to the parent constructor, then stores the employee number through the
        // inherited setter.
        super(0);
        this.empName = empName;
        setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_USER.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_USER.getDesc();
    }


}
