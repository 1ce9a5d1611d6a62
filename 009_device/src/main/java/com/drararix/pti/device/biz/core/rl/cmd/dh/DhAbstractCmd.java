/*
 * Base for this package's commands: hands eid to AbstractCmd and adds cid and devNo, which are set
 * through setters after construction.
 */
package com.drararix.pti.device.biz.core.rl.cmd.dh;

import com.drararix.pti.device.common.cmd.AbstractCmd;

public abstract class DhAbstractCmd extends AbstractCmd {

    protected Long cid;
    protected String devNo;

    public DhAbstractCmd(Integer eid) {
        super(eid);
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }
}
