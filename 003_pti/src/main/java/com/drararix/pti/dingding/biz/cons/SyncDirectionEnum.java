/*
 * Names which side is the master during organisation sync; CorpSyncLogService reads it to decide
 * whose employee or department name goes into an error log.
 */
package com.drararix.pti.dingding.biz.cons;

public enum SyncDirectionEnum {

    DING_AS_MAIN("钉钉通讯录为主", "DING_AS_MAIN"),
    WOQU_AS_MAIN("喔趣的组织架构为主", "WOQU_AS_MAIN"),;


    private String name;
    private String value;

    SyncDirectionEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for null or unknown input; the comparison is exact, so "DING_AS_MAIN" matches
     * but "ding_as_main" does not.
     */
    public static SyncDirectionEnum getByValue(String value) {
        if (value == null) {
            return null;
        }
        SyncDirectionEnum[] syncDirectionEnums = SyncDirectionEnum.values();
        for (SyncDirectionEnum syncDirectionEnum : syncDirectionEnums) {
            if (value.equals(syncDirectionEnum.value)) {
                return syncDirectionEnum;
            }
        }
        return null;
    }
}
