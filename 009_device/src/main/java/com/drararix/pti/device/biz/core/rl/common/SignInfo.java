/*
 * Carries an employee's binding to a device plus one sign-in record, built from the employee id,
 * device number and sign-in time, with the rest filled by setters. Only devNo, empName, masked and
 * temp carry Gson's @Expose, so a Gson set to exclude unannotated fields serializes just these
 * four.
 */
package com.drararix.pti.device.biz.core.rl.common;

import com.google.gson.annotations.Expose;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * <p>
 * 绑定关系、打卡信息
 * </p>
 *
 */
@Data
public class SignInfo {

    /**
     * 员工id
     */
    private Integer eid;

    /**
     * 机器员工号
     */
    private String devEmpNo;

    /**
     * 员工工号
     */
    private String jobNo;

    /**
     * 机器唯一标识
     */
    @Expose
    private String devNo;

    /**
     * 原始数据
     */
    private String sourceData;

    /**
     * 时间设备表bid
     */
    private String timeDeviceBid;

    /**
     * 员工姓名
     */
    @Expose
    private String empName;

    /**
     * 签到时间
     */
    private LocalDateTime signInTime;

    /**
     * 是否戴口罩
     */
    @Expose
    private String masked;

    /**
     * 体温
     */
    @Expose
    private String temp;

    /**
     * 验证方式
     */
    private String verify;

    /**
     * 温度
     */
    private Float temperature;
    /**
     * Every other field stays null until set, including the Float temperature, which is kept apart
     * from the exposed String temp.
     */
    public SignInfo(Integer eid, String devNo, LocalDateTime signInTime) {
        this.eid = eid;
        this.devNo = devNo;
        this.signInTime = signInTime;
    }
}
