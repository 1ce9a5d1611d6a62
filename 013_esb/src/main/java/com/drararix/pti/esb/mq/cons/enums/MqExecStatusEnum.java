/*
 * Execution states of a stored MQ message, each with a lowercase code and a display name.
 */
package com.drararix.pti.esb.mq.cons.enums;

/**
 * Codes match the values listed for EsbMqMsgRecordDO.execStatus, e.g. FAIL is fail; keep both
 * lists in step.
 */
public enum MqExecStatusEnum {

    PENDING("pending", "待处理"),
    PROCESSING("processing", "处理中"),
    /**
     * Written by MqMsgRecordFacadeImpl.retryConsume when the handler returns without throwing.
     */
    SUCCESS("success", "处理完成"),
    FAIL("fail", "处理失败"),
    DATA_ERROR("data_error", "数据异常"),
    /**
     * Written by the same retry path, together with the error message, when the handler or the
     * success update throws.
     */
    RETRY_FAIL("retry_fail", "重试失败"),
    ;
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    MqExecStatusEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
