/*
 * Attendance-log sync command that carries a start and an end time and reports the SYNC_ATT_LOG
 * code and its description. The four-argument constructor chains to the three-argument one, then
 * sets empNo through AbstractCmd. The two-argument constructor passes eid 0. Lombok supplies
 * accessors, and its equality ignores AbstractCmd's fields.
 */
package com.drararix.pti.device.biz.core.rl.cmd.hik;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

/**
 * 同步考勤记录指令
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class HikSyncAttLogCmd extends AbstractCmd {
    private LocalDateTime startTime;
    private LocalDateTime endTime;

    public HikSyncAttLogCmd(Integer eid, LocalDateTime startTime, LocalDateTime endTime) {
        super(eid);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public HikSyncAttLogCmd(Integer eid, String empNo, LocalDateTime startTime, LocalDateTime endTime) {
        this(eid, startTime, endTime);
        setEmpNo(empNo);
    }

    public HikSyncAttLogCmd(LocalDateTime startTime, LocalDateTime endTime) {
        this(0, startTime, endTime);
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
