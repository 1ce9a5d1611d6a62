/*
 * Maps each card kind to a string code and a Chinese description; getType returns the code, so
 * SUPER gives "superCard".
 */
package com.drararix.pti.device.platform.hik.yunmou.cons;

public enum HikYunMouCardType {

    NORMAL("normalCard", "普通卡"),
    PATROL("patrolCard", "巡更卡"),
    HIJACK("hijackCard", "胁迫卡"),
    SUPER("superCard", "超级卡"),
    DISMISSING("dismissingCard", "解除卡"),
    EMERGENCY("emergencyCard", "应急管理卡");

    private String type;
    private String desc;

    HikYunMouCardType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
