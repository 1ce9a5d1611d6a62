/*
 * Identifies where a sync retry comes from, by data kind and by inbound or outbound direction.
 * Inbound covers clock-in, department, employee and position data; outbound has no clock-in entry.
 * Each code repeats its constant name.
 */
package com.drararix.pti.esb.sync.cons.enums;

public enum SyncRetrySourceEnums {


    SYNC_CLOCK_IN("SYNC_CLOCK_IN", "打卡同步(内)"),

    SYNC_DEPT_IN("SYNC_DEPT_IN", "组织同步(内)"),

    SYNC_EMP_IN("SYNC_EMP_IN", "人员同步(内)"),

    SYNC_POST_IN("SYNC_POST_IN", "岗位同步(内)"),

    SYNC_DEPT_OUT("SYNC_DEPT_OUT", "组织同步(外)"),

    SYNC_EMP_OUT("SYNC_EMP_OUT", "人员同步(外)"),

    SYNC_POST_OUT("SYNC_POST_OUT", "岗位同步(外)"),

    ;


    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    SyncRetrySourceEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
