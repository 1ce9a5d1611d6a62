/*
 * Lists the possible results of an IDM employee sync, each pairing a numeric code with a Chinese
 * message.
 */
package com.drararix.pti.dahuaproperty.commons.cons;

public enum IdmSyncResultEnum {
    /**
     * 同步成功和异常提示信息
     */
    SUCCESS(0, "同步成功"),
    EMPLOYEE_NUMBER_NOT_EXIST(10001, "工号不存在"),
    EMPLOYEE_NUMBER_NOT_IN_HREC(10002, "hrec中没有此工号"),
    USER_ACCOUN_CONFLICT(10003, "hrec中员工的账号和idm的账号不一致"),
    /**
     * The codes do not share one range: only success is 0, and the failures use 10001–10003, 999
     * and 500.
     */
    CREATE_ACCOUNT_FAIL(999, "在hrec中创建账号失败"),
    SERVICE_UNAVAILABLE(500, "服务异常");

    IdmSyncResultEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private int code;
    private String message;


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
