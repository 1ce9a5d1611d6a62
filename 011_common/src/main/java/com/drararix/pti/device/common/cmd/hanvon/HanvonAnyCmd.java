/*
 * Describes a Hanvon command that carries a caller-supplied raw command string under the fixed
 * code AddAnyCmd.
 */
package com.drararix.pti.device.common.cmd.hanvon;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HanvonAnyCmd extends HanvonAbstractCmd{

    /**
     * Stored exactly as passed to the constructor.
     */
    private String cmd;

    public HanvonAnyCmd(Integer eid,String cmd) {
        super(eid);
        this.cmd = cmd;
    }

    @Override
    public String cmdCode() {
        return "AddAnyCmd";
    }

    @Override
    public String description() {
        return "下发任意指令";
    }
}
