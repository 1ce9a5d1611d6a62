/*
 * Names the two possible master data sources of a plan, WQ or a third party, each with a Chinese
 * label.
 */
package com.drararix.pti.esb.sync.cons.enums;

import org.apache.commons.lang3.StringUtils;

public enum PlanDataSource {

    WQ("喔趣"),
    OTHER("第三方");

    private String desc;

    PlanDataSource(String desc) {
        this.desc = desc;
    }

    /**
     * Matches the constant name exactly and case-sensitively. An unknown or null source yields an
     * empty string rather than null.
     */
    public static String getDesc(String masterDataSource) {
        for (PlanDataSource value : PlanDataSource.values()) {
            if (StringUtils.equals(value.name(), masterDataSource)) {
                return value.desc;
            }
        }
        return "";
    }

    public String getDesc() {
        return desc;
    }
}
