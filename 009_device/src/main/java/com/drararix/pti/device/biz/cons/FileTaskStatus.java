/*
 * Status of a file task: pending, processing, error or done, each paired with a display
 * description.
 */
package com.drararix.pti.device.biz.cons;

public enum  FileTaskStatus {

    /**
     * 任务状态
     */
    UNHANDLED("待处理"),
    PROCESSING("处理中"),
    ERROR("异常"),
    PROCESSED("处理完成"),
    ;

    private String desc;

    FileTaskStatus(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

}
