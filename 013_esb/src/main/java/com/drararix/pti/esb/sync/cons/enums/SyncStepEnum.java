/*
 * Lists the steps of a sync run: a default step, then fetching data asynchronously and storing it,
 * then starting the sync itself. The codes keep the SETP spelling of the constant names.
 */
package com.drararix.pti.esb.sync.cons.enums;

/**
 * @description: 同步步骤配置
 */

public enum SyncStepEnum {

    SETP_0("SETP_0", "默认"),
    SETP_1("SETP_1", "异步获取数据并落库"),

    SETP_2("SETP_2", "开始同步数据"),
    ;

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    SyncStepEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
