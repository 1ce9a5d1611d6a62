/*
 * Lists the handling states of a single file, pending, processing, completed or failed, each with
 * a description.
 */
package com.drararix.pti.device.biz.cons;

public enum FileHandleStatus {

    /**
     * 操作状态
     */
    UNHANDLED("待处理"),
    PROCESSING("处理中"),
    SUCCESS("处理完成"),
    FAILED("处理失败"),

    ;

    private String desc;

    FileHandleStatus(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

}
