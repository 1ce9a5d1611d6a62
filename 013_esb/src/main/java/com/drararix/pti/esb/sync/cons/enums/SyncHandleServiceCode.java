/*
 * Identifies sync handler services by direction and by data kind. Departments, employees and
 * clock-in records each have one entry for going from WQ to a third party and one for going from a
 * third party to WQ. Each code repeats its constant name exactly.
 */
package com.drararix.pti.esb.sync.cons.enums;

public enum SyncHandleServiceCode {

    // 喔趣 到 第三方
    WQ_TO_OTHER_DEPT("WQ_TO_OTHER_DEPT", "喔趣组织部门同步到第三方"),
    WQ_TO_OTHER_EMP("WQ_TO_OTHER_EMP", "喔趣人员同步到第三方"),
    WQ_TO_OTHER_CLOCK_IN("WQ_TO_OTHER_CLOCK_IN", "喔趣考勤记录同步到第三方"),

    // 第三方 到 喔趣
    OTHER_WQ_TO_DEPT("OTHER_WQ_TO_DEPT", "第三方组织部门同步到喔趣"),
    OTHER_WQ_TO_EMP("OTHER_WQ_TO_EMP", "第三方人员同步到喔趣"),
    OTHER_WQ_TO_CLOCK_IN("OTHER_WQ_TO_CLOCK_IN", "第三方考勤记录同步到喔趣"),
    ;


    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    SyncHandleServiceCode(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
