/*
 * Lists user kinds, each with a string code and a Chinese description; BLACK_LIST, for example,
 * has the code "blackList".
 */
package com.drararix.pti.device.platform.hik.yunmou.cons;

public enum HikYunMouUserType {
    NORMAL("normal", "普通人（主人）"),
    VISITOR("visitor", "来宾（访客）"),
    BLACK_LIST("blackList", "黑名单人");

    private String type;
    private String desc;

    HikYunMouUserType(String type, String desc) {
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
