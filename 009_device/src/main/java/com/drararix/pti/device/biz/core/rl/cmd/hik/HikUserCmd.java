/*
 * Command to add a user with a name and a face image location, reporting the ADD_USER code and
 * description.
 */
package com.drararix.pti.device.biz.core.rl.cmd.hik;

import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Only empName and faceUrl take part in equals and hashCode.
 */
@Setter
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class HikUserCmd extends HikAbstractCmd {

    private String empName;
    private String faceUrl;

    public HikUserCmd(String empNo, String empName, String faceUrl) {
        // The eid is always 0 here, since this constructor takes no eid argument.
        super(0);
        this.empName = empName;
        setEmpNo(empNo);
        this.faceUrl = faceUrl;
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
