/*
 * Attendance-log sync command under SYNC_ATT_LOG with an optional time window. The four-argument
 * constructor chains to the three-argument one and then sets empNo. The window-only constructor
 * passes eid 0. Lombok supplies accessors, and its equality ignores AbstractCmd's fields.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zhongan;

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
public class ZaSyncAttLogCmd extends AbstractCmd {
    private LocalDateTime startTime;
    private LocalDateTime endTime;

    /**
     * Passes eid 0 and leaves both times null, to be set later through the setters.
     */
    public ZaSyncAttLogCmd() {
        super(0);
    }

    public ZaSyncAttLogCmd(Integer eid, LocalDateTime startTime, LocalDateTime endTime) {
        super(eid);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public ZaSyncAttLogCmd(Integer eid, String empNo, LocalDateTime startTime, LocalDateTime endTime) {
        this(eid, startTime, endTime);
        setEmpNo(empNo);
    }

    public ZaSyncAttLogCmd(LocalDateTime startTime, LocalDateTime endTime) {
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
