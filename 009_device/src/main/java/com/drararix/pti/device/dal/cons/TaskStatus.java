/*
 * Lists record processing states, each with an integer code, a Chinese label and an error flag.
 * The static lookups turn a stored code back into a constant.
 */
package com.drararix.pti.device.dal.cons;

/**
 * 记录处理状态
 */
public enum TaskStatus {
    NOT_COMPARE(0, "未处理"),
    HAS_SIGN(1, "成功"),
    MISS_SIGN(2, "缺失打卡(已补卡)"),
    COMPENSATE_SIGN(3, "打卡补偿"),
    ERROR_UNKNOWN_USER(-2, "未匹配到用户", true),
    ERROR(-1, "失败", true);


    private Integer status;
    private String desc;
    /**
     * False unless the three-argument constructor sets it. Only ERROR_UNKNOWN_USER and ERROR do
     * so.
     */
    private boolean isError = false;

    TaskStatus(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    TaskStatus(Integer status, String desc, boolean isError) {
        this.status = status;
        this.desc = desc;
        this.isError = isError;
    }

    /**
     * Null and unknown codes count as not errors. For example, -1 resolves to ERROR and returns
     * true, while 5 finds no constant and returns false.
     */
    public static boolean isError(Integer status) {
        TaskStatus taskStatus = getStatus(status);
        return taskStatus == null ? false : taskStatus.isError;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans the constants linearly and compares int values, so Integer objects outside the cached
     * range still match by value. For example, -2 returns ERROR_UNKNOWN_USER, and null or an
     * unlisted code returns null.
     */
    public static TaskStatus getStatus(Integer taskStatus) {
        if (taskStatus == null) {
            return null;
        }
        TaskStatus[] values = TaskStatus.values();
        for (TaskStatus item : values) {
            if (item.status.intValue() == taskStatus.intValue()) {
                return item;
            }
        }
        return null;
    }
}
