/*
 * Base for this package's commands: passes eid to AbstractCmd and adds cid and devNo, which are
 * filled through setters after construction.
 */
package com.drararix.pti.device.biz.core.rl.cmd.hik;

import com.drararix.pti.device.common.cmd.AbstractCmd;

public abstract class HikAbstractCmd extends AbstractCmd {

    protected Long cid;
    protected String devNo;

    public HikAbstractCmd(Integer eid) {
        super(eid);
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }
}
