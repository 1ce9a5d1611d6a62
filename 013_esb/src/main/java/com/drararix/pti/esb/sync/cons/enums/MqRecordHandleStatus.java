/*
 * Tracks the handling stage of a record: unhandled, then processing, then processed or failed.
 */
package com.drararix.pti.esb.sync.cons.enums;

public enum MqRecordHandleStatus {

    UNHANDLED,

    PROCESSING,

    PROCESSED,

    FAILED;
}
