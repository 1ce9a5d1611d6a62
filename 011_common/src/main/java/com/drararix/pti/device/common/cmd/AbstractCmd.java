/*
 * Base for every device command: it holds eid, an optional empNo and a cmdId, and each subclass
 * must supply its own code and description strings.
 */
package com.drararix.pti.device.common.cmd;

import com.drararix.pti.device.common.cons.BaseCmdCons;

import javax.validation.constraints.NotNull;

public abstract class AbstractCmd implements BaseCmdCons {

    /**
     * Bean Validation rejects a null eid with this message only where a command is validated; the
     * constructor itself accepts null.
     */
    @NotNull(message = "eid不能为空")
    public Integer eid;

    /**
     * 目前只有针对empNo的指令需要设置
     */
    public String empNo;

    /**
     * 指令ID
     */
    public String cmdId;

    public AbstractCmd(Integer eid) {
        this.eid = eid;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    /**
     * 由子类实现
     * 每个子类返回代表自己的指令code
     *
     * @return 指令Code
     */
    public abstract String cmdCode();

    public abstract String description();

    /**
     * A null eid reads as 0, so callers of this getter never see null, even though the public
     * field itself may still hold null.
     */
    public Integer getEid() {
        return eid == null ? 0 : eid;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getCmdId() {
        return cmdId;
    }
}
