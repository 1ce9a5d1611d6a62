/*
 * Describes a Hanvon GetRecord command that asks a device for attendance records between a start
 * time and an end time, both kept as plain strings.
 */
package com.drararix.pti.device.common.cmd.hanvon;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HanvonAttendanceCmd extends HanvonAbstractCmd {

    /**
     * Kept as given, with no parsing or range check here.
     */
    private String start_time;

    private String end_time;

    public HanvonAttendanceCmd(Integer eid, String start_time, String end_time) {
        super(eid);
        this.start_time = start_time;
        this.end_time = end_time;
    }

    @Override
    public String cmdCode() {
        return "GetRecord";
    }

    @Override
    public String description() {
        return "下发查询考勤记录指令";
    }
}
