package com.drararix.pti.dingding.mq.bo;

import lombok.Data;

/**
 * One record of a BANU attendance push; no field is read.
 */
@Data
public class BanuDingDingAttendanceRecord {
}
