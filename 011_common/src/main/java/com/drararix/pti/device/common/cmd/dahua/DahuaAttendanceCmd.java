/*
 * Requests an attendance-log sync from the device identified by eid over a time window given as
 * two strings.
 */
package com.drararix.pti.device.common.cmd.dahua;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

@Data
public class DahuaAttendanceCmd extends AbstractCmd {

    /**
     * Lombok names the accessors for these underscored fields getStart_time and getEnd_time; the
     * strings are stored unparsed, so no format or ordering check happens here.
     */
    private String start_time;

    private String end_time;

    public DahuaAttendanceCmd(Integer eid, String start_time, String end_time) {
        super(eid);
        this.start_time = start_time;
        this.end_time = end_time;
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.SYNC_ATT_LOG.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.SYNC_ATT_LOG.getDesc();
    }
}
