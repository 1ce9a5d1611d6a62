/*
 * Lists the two channels a plan message can be pushed through, each with a Chinese label.
 */
package com.drararix.pti.esb.sync.cons.enums;

public enum PlanMsgPushType {
    QW("企微"),
    EMAIL("邮件");

    private String desc;

    PlanMsgPushType(String desc){
        this.desc = desc;
    }

    public String getDesc(){
        return desc;
    }
}
