/*
 * Groups a list of attendance entries with one event type and corp id.
 */
package com.drararix.pti.dingding.mq.bo;

import lombok.Data;

import java.util.List;

@Data
public class BanuAttendanceRecord {
    private List<BanuDingDingAttendanceRecord> DataList;
    private String EventType;
    private String corpId;
}
