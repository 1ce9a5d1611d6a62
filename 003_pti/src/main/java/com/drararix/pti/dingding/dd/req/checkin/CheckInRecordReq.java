/*
 * Pages the check-in records of the users in useridList, a single string, between startTime and
 * endTime; cursor and size default to 0.
 */
package com.drararix.pti.dingding.dd.req.checkin;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CheckInRecordReq extends CommonReq {
    private String useridList;
    private Long startTime;
    private Long endTime;
    private long cursor;
    private long size;
}
