/*
 * Lombok-generated bean carrying one punch record: punch method, device number, employee number,
 * punch time and punch type.
 */
package com.drararix.pti.device.biz.core.rl.common;

import lombok.Data;

import java.time.LocalDateTime;

@Data
public class ApiSignData {
    /**
     * 打卡方式
     */
    private String amType;

    private String devNo;

    /**
     * 人员的唯一标识（工号）
     */
    private String empNo;

    /**
     * 打卡时间
     */
    private LocalDateTime signInTime;

    /**
     * 打卡类型
     */
    private String signInType;
}
