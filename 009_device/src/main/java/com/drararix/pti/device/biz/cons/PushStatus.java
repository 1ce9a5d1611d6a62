/*
 * Marks whether something has been pushed yet: not pushed or finished.
 */
package com.drararix.pti.device.biz.cons;

/**
 * @description: 推送状态
 */
public enum PushStatus {

    UN_PUSH,

    FINISH_PUSH,
}
