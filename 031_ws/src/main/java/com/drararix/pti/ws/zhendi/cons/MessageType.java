package com.drararix.pti.ws.zhendi.cons;

/**
 *AMS设备的消息类型
 */
public enum MessageType {
    /**
     * 请求
     */
    Request,
    /**
     * 响应
     */
    Response,
    /**
     * 事件
     */
    Event
}
