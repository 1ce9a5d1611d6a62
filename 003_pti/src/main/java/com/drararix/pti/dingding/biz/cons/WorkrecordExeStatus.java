/*
 * Lists the three send states, unsent, success and fail.
 */
package com.drararix.pti.dingding.biz.cons;

public enum WorkrecordExeStatus {

    /**
     * 未发送
     */
    UNSEND,

    /**
     * 发送成功
     */
    SUCCESS,

    /**
     * 发送失败
     */
    FAIL

}
