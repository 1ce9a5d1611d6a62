/*
 * Enumerates four delivery states: not yet sent, pushed, succeeded and failed.
 */
package com.drararix.pti.miniso.color.commons.cons;

public enum MqDataStatusEnum {

    /**
     * 未发送的
     */
    UNSEND,
    /**
     * 已推送
     */
    SENDING,
    /**
     * 成功
     */
    SUCCESS,
    /**
     * 失败
     */
    FAIL

}
