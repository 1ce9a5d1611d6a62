/*
 * Lists four states: unsent, sending, succeeded and failed.
 */
package com.drararix.pti.dingding.cons;

public enum MqDataStatusEnum {

    UNSEND,
    SENDING,
    SUCCESS,
    FAIL,
    ;

}
