package com.drararix.pti.device.commons.cons;

/**
 * How a time span is split into pieces: whole days, hours or minutes.
 */
public enum DateTimeSplitType {
    DAY,    // 按天分割
    HOUR,   // 按小时分割
    MINUTE  // 按分钟分割
}
