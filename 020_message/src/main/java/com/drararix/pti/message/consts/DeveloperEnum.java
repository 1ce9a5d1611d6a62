/*
 * Fixed directory of seven developer contacts, each carrying a display label, a qywx user id, a
 * phone, an email and an appUid that every constant leaves null.
 */
package com.drararix.pti.message.consts;

import lombok.Getter;

@Getter
public enum DeveloperEnum {

    HuChangYong("开发者A", "developer_a", "10000000001", "developer.a@mail.example", null),
    WangMing("开发者B", "developer_b", "10000000002", "developer.b@mail.example", null),
    YuMeng("开发者C", "developer_c", "10000000003", "developer.c@mail.example", null),
    ZhongYuPeng("开发者D", "developer_d", "10000000004", "developer.d@mail.example", null),
    XuChunGuang("开发者E", "developer_e", "10000000005", "developer.e@mail.example", null),
    LiHuaQing("开发者F", "developer_f", "10000000006", "developer.f@mail.example", null),
    ZhouJianSheng("开发者G", "developer_g", "10000000007", "developer.g@mail.example", null),
    ;

    /**
     * getName() returns this label, while the built-in name() still returns the constant
     * identifier.
     */
    private final String name;
    private final String qywxUserId;
    private final String phone;
    private final String email;
    /**
     * Null for all seven constants, so callers must handle a missing value.
     */
    private final String appUid;

    DeveloperEnum(String name, String qywxUserId, String phone, String email, String appUid) {
        this.name = name;
        this.qywxUserId = qywxUserId;
        this.phone = phone;
        this.email = email;
        this.appUid = appUid;
    }
}
