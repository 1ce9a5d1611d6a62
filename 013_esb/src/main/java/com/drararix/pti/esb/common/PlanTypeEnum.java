/*
 * Lists plan types, each holding a Chinese description that getTypeDesc finds by constant name.
 */
package com.drararix.pti.esb.common;

import org.apache.commons.lang3.StringUtils;

public enum PlanTypeEnum {

    emp_other_to_wq("员工同步至喔趣"),
    dept_other_to_wq("部门同步至喔趣"),
    position_other_to_wq("岗位同步至喔趣"),
    clockin_other_to_wq("考勤记录同步至喔趣"),
    option_other_to_wq("选项同步至喔趣"),
    custom_other_to_wq("自定义数据同步至喔趣"),
    emp_wq_to_other("员工推送至第三方"),
    dept_wq_to_other("部门推送至第三方"),
    position_wq_to_other("岗位推送至第三方"),
    clockin_wq_to_other("考勤记录推送至第三方"),
    option_wq_to_other("选项推送至第三方"),
    custom_wq_to_other("自定义数据推送至第三方"),
    day_report("考勤日报同步"),
    month_report("考勤月报同步"),
    form("表单数据同步");


    private String desc;

    /**
     * Scans every constant with a case-sensitive exact match: emp_other_to_wq returns its
     * description, while null, an unknown name or EMP_OTHER_TO_WQ returns the empty string.
     */
    public static String getTypeDesc(String type) {
        for (PlanTypeEnum value : PlanTypeEnum.values()) {
            if (StringUtils.equals(value.name(), type)) {
                return value.desc;
            }
        }
        return "";
    }

    public String getDesc() {
        return desc;
    }

    PlanTypeEnum(String desc) {
        this.desc = desc;
    }
}
