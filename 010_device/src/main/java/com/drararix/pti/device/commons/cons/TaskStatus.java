/*
 * Lists the states a device task can be in; only the names are defined, and no transitions between
 * them.
 */
package com.drararix.pti.device.commons.cons;

/**
 * 设备任务状态
 */
public enum TaskStatus {
    UNHANDLED,
    PROCESSING,
    PROCESSED,
    CANCELLED,
    ERROR
}
