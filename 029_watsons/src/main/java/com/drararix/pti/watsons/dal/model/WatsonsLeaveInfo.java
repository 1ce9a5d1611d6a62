/*
 * Carries one leave request as string fields; Lombok's @Data generates accessors, equals, hashCode
 * and toString. Unlike the table-mapped models, it has no table annotation, and its times and
 * durations are text that callers must parse.
 */
package com.drararix.pti.watsons.dal.model;

import lombok.Data;

@Data
public class WatsonsLeaveInfo {
    private String bid;
    /**
     * 姓名
     */
    private String name;
    /**
     * 审批状态
     */
    private String status;
    /**
     * 流程名称
     */
    private String procName;
    /**
     * 工号
     */
    private String empCode;
    /**
     * 假种名称
     */
    private String leaveType;
    /**
     * 原因
     */
    private String bz;
    /**
     * 开始时间
     */
    private String gmtStart;
    /**
     * 结束时间
     */
    private String gmtEnd;
    /**
     * 请假天
     */
    private String durationDay;
    /**
     * 请假小时
     */
    private String durationH;
    /**
     * 职种代码
     */
    private String zzCode;
    /**
     * 创建日期
     */
    private String gmtCreate;
}
