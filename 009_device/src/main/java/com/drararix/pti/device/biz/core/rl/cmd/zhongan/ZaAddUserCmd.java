/*
 * ADD_USER command whose no-argument constructor passes eid 0 to AbstractCmd. Every user field,
 * from name to icCard, starts null and is set through Lombok setters.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zhongan;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ZaAddUserCmd extends AbstractCmd {
    private String name;
    private Integer status;
    private String imgData;
    private String department;
    private String gender;
    private String idCard;
    private String icCard;

    public ZaAddUserCmd() {
        super(0);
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
