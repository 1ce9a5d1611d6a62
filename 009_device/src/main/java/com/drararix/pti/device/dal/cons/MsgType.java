/*
 * Lists the message channels (email, SMS, app), each with a Chinese display label returned by
 * getDesc.
 */
package com.drararix.pti.device.dal.cons;

/**
 * 消息类型
 */
public enum MsgType {
    EMAIL("邮件"),
    PHONE_MSG("短信"),
    APP("APP应用");

    private String desc;

    MsgType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
