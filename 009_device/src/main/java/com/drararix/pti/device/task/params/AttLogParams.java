/*
 * Carries filters for pulling attendance records: protocol type, device numbers, a time range, and
 * employee ids or codes.
 */
package com.drararix.pti.device.task.params;

import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

/**
 * @Description 拉取考勤记录
 */

@Data
public class AttLogParams {
    private String amType;

    private List<String> devNos;

    private LocalDateTime startTime;
    private LocalDateTime endTime;
    private List<Integer> eids;
    private List<String> employeeCodes;

    public AttLogParams() {
    }

    /**
     * Sets only the time range; the other fields stay null.
     */
    public AttLogParams(LocalDateTime startTime, LocalDateTime endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
