/*
 * Carries two strings, a plain-text JSON payload and a corp id.
 */
package com.drararix.pti.dingding.mq.bo;

import lombok.Data;

@Data
public class BanuAttendanceMessageRecord {
    private String plainTextJson;
    private String corpId;
}
