/*
 * Serves as the base for Hanvon device commands, adding a Long cid and a device number that are
 * set after construction through plain setters.
 */
package com.drararix.pti.device.common.cmd.hanvon;

import com.drararix.pti.device.common.cmd.AbstractCmd;

public abstract class HanvonAbstractCmd extends AbstractCmd {

    protected Long cid;

    protected String devNo;

    public HanvonAbstractCmd(Integer eid) {
        super(eid);
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }
}
