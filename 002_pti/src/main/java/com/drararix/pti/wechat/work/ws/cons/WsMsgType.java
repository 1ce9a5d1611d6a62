/*
 * Status values for WebSocket messages, with their meanings given beside each constant.
 */
package com.drararix.pti.wechat.work.ws.cons;

public enum WsMsgType {
    success,//通过

    warning,//警告

    error,//错误

    syncing//同步中
}
