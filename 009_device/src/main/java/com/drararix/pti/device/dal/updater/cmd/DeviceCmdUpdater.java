/*
 * Bulk update values for device commands: send time, status and message applied to the listed bids
 * within one cid.
 */
package com.drararix.pti.device.dal.updater.cmd;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

@Data
public class DeviceCmdUpdater {
    private Long cid;
    private List<String> bids;
    private LocalDateTime gmtSend;
    private String cmdStatus;
    private String msg;
}
