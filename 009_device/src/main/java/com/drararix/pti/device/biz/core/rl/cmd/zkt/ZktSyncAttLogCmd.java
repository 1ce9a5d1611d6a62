/*
 * Builds the text line that queries a device for attendance records between two times. The command
 * is not tied to one employee, so it hands 0 and "CUSTOM" to the base class. Both times are fixed
 * by the constructor, because there are getters but no setters.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

import java.util.Date;

import lombok.Getter;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ZktSyncAttLogCmd extends ZktAbstractCmd {

    /**
     * DateTime is built from epoch milliseconds without a zone, so times are rendered in the JVM
     * default time zone, to the second.
     */
    private static DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    @Getter
    private Date startTime;

    @Getter
    private Date endTime;


    public ZktSyncAttLogCmd(Date startTime, Date endTime) {
        super(0, "CUSTOM");
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String getData() {
        if (startTime != null && endTime != null) {
            return new StringBuilder().append("C:").append(cmdId).append(":DATA").append(" ")
                    .append("QUERY").append(" ").append("ATTLOG").append(" ")
                    .append("StartTime=").append(new DateTime(startTime.getTime()).toString(TIME_FORMAT))
                    .append("\t").append("EndTime=").append(new DateTime(endTime.getTime()).toString(TIME_FORMAT)).toString();
        }
        // Without both ends of the range no query can be formed, so null is returned instead of a
        // command line.
        return null;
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
