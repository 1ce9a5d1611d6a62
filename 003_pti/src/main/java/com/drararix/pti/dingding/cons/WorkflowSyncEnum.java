/*
 * Holds the same four states as MqDataStatusEnum, kept as a separate type.
 */
package com.drararix.pti.dingding.cons;

public enum WorkflowSyncEnum {

    UNSEND,
    SENDING,
    SUCCESS,
    FAIL
}
