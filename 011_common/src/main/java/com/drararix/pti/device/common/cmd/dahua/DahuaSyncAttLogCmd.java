/*
 * Dahua variant of the attendance sync command, with the same start and end window and the same
 * eid handling.
 */
package com.drararix.pti.device.common.cmd.dahua;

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
public class DahuaSyncAttLogCmd extends AbstractCmd {
    private LocalDateTime startTime;
    private LocalDateTime endTime;

    public DahuaSyncAttLogCmd(Integer eid, LocalDateTime startTime, LocalDateTime endTime) {
        super(eid);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String cmdCode() {
        // Shares the SYNC_ATT_LOG code with SyncAttLogCmd, so the code alone does not tell the two
        // classes apart; their runtime classes do.
        return CmdCodeEnum.SYNC_ATT_LOG.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.SYNC_ATT_LOG.getDesc();
    }
}
