/*
 * Holds one attendance make-up request as plain string fields, with Lombok generating the getters,
 * setters, equals, hashCode and toString.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

import lombok.Data;

@Data
public class NewHopeAttendanceMakeUpBO {
    // 工号
    private String jobnumber;
    // 考勤卡片
    private String cardtype;
    // 补卡日期
    private String carddate;
    // 备注
    private String remarks;
    // 频率
    private String frequency;
    // 记录来源系统
    private String fd_system;
}
