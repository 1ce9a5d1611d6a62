/*
 * Carries one makeup sign-in request as @Data string fields; like the leave model it has no table
 * mapping, and its three time fields are unparsed text.
 */
package com.drararix.pti.watsons.dal.model;

import lombok.Data;

@Data
public class WatsonsMakeUpInfo {
    /**
     * 补签时间
     */
    private String makeupTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 流程名称
     */
    private String procName;
    /**
     * 工号
     */
    private String empCode;
    /**
     * 补签原因
     */
    private String addAttendReason;
    /**
     * 职种代码
     */
    private String zzCode;

}
