/*
 * Holds the keys under which plan settings are stored, each paired with a Chinese label. The keys
 * cover forced cache refresh, dimission type and reason, and the alarm-push switch; each key is
 * written in camelCase.
 */
package com.drararix.pti.esb.sync.cons.enums;

/**
 * @description: 方案设置属性的key值
 */

public enum PlanSettingKeyEnums {

    REFRESH_CACHE("refreshCache", "强制刷新Cache"),

    DIMISSION_TYPE("dimissionType", "离职类型"),

    DIMISSION_REASON("dimissionReason", "离职原因"),

    ENABLED_ALARM_PUSH("enabledAlarmPush", "是否开启报警推送"),
    ;

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    PlanSettingKeyEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
