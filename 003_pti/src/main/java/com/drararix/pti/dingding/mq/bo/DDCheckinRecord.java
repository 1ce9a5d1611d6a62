/*
 * Holds a check-in event's type, Long timestamp, corp id and staff id.
 */
package com.drararix.pti.dingding.mq.bo;

import lombok.Data;

@Data
public class DDCheckinRecord {
    private String eventType;
    private Long timeStamp;
    private String corpId;
    private String staffId;
}
