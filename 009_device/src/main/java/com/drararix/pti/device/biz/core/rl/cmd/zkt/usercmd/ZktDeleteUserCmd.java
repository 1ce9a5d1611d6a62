/*
 * Builds the device command text that deletes one user record by employee number, or every user
 * record once clearAll has been called before getData.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.usercmd;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

import java.util.StringJoiner;

/**
 * 删除用户命令
 */
public class ZktDeleteUserCmd extends ZktAbstractCmd {

    private boolean clearAll = false;

    public ZktDeleteUserCmd(String empNo) {
        super(0, empNo);
        this.empNo = empNo;
    }

    @Override
    public String getData() {
        // For cmdId 7 and empNo 1001 this yields C:7:DATA DELETE USERINFO PIN=1001; with clearAll
        // set, the PIN clause is dropped.
        StringJoiner sj = new StringJoiner(" ").add("C:" + cmdId + ":DATA").add("DELETE").add("USERINFO");
        if (!clearAll) {
            sj.add("PIN=" + empNo);
        }
        return sj.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_USER.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_USER.getDesc();
    }

    public void clearAll() {
        clearAll = true;
    }
}
