/*
 * Describes an add-user command: the employee number and name are fixed by the constructor, while
 * permissions and the list of card numbers are filled in afterwards through Lombok-generated
 * setters.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

import java.util.List;

@Data
public class UserAddCmd extends AbstractCmd {

    private String empName;

    private List<String> perms;

    private List<String> cardNo;

    /**
     * Passes 0 to the base constructor where the Dahua commands pass an eid; perms and cardNo stay
     * null until set.
     */
    public UserAddCmd(String empNo, String empName){
        super(0);
        this.empName = empName;
        this.setEmpNo(empNo);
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
