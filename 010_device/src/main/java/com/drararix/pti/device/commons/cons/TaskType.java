/*
 * Lists the kinds of device task and offers a lookup by name that returns null instead of failing.
 */
package com.drararix.pti.device.commons.cons;

/**
 * 设备任务类型
 */
public enum TaskType {
    CMD_CONSUME,
    DEVICE_DELETE,
    SYNC_BIO_FROM_DEVICE,
    SYNC_EMP_TO_DEVICE;

    /**
     * Matches by exact, case-sensitive constant name; unknown or null input returns null rather
     * than throwing as valueOf would.
     */
    public static TaskType getEnum(String taskType) {
        for (TaskType item : values()) {
            if (item.name().equals(taskType)) {
                return item;
            }
        }
        return null;
    }
}
