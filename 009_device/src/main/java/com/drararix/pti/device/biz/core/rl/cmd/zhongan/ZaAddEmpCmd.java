/*
 * ADD_EMP command whose constructor takes only eid. name, status and imgData start null and are
 * filled in afterwards through Lombok setters.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zhongan;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ZaAddEmpCmd extends AbstractCmd {
    private String name;
    private Integer status;
    private String imgData;

    public ZaAddEmpCmd(Integer eid) {
        super(eid);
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
