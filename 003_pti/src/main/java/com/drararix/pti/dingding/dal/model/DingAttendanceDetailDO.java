/*
 * Persistence data object for one attendance check record, mapped to ding_attendance_detail,
 * linking an internal person id to external company and person ids. It also holds check times,
 * location, device and result fields.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality and hash code compare only the fields declared here, so two rows differing only in
 * fields inherited from BaseDO compare equal.
 */
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "ding_attendance_detail")
public class DingAttendanceDetailDO extends BaseDO {


    /**
     * 乐观锁
     */
    private Integer lockVersion;

    /**
     * 人员id
     */
    private Integer eid;

    /**
     * 钉钉企业id
     */
    private String linkCid;

    /**
     * 钉钉人员id
     */
    private String linkEid;

    /**
     * 唯一标识
     */
    private String attendanceDetailUid;

    /**
     * 用户打卡时间
     */
    private LocalDateTime userCheckTime;

    /**
     * 基准打卡时间
     */
    private LocalDateTime baseCheckTime;

    /**
     * 用户打卡地址
     */
    private String userAddress;

    /**
     * 打卡类型
     */
    private String checkType;

    /**
     * 时间结果
     */
    private String timeResult;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 来源类型
     */
    private String sourceType;

    /**
     * 工作日
     */
    private LocalDateTime workDate;

    /**
     * 计划打卡时间
     */
    private LocalDateTime planCheckTime;

    /**
     * 位置方法
     */
    private String locationMethod;

    /**
     * 位置结果
     */
    private String locationResult;

    private String planId;

    private String groupId;

    /**
     * 定位精度
     */
    private Double userAccuracy;

    /**
     * Coordinates use BigDecimal, so their decimal digits stay exact, while userAccuracy above is
     * a Double.
     */
    private BigDecimal userLongitude;

    private BigDecimal userLatitude;

    private String procinstId;

    /**
     * Returns a constant identifier string for this table, different from the token entity's
     * value.
     */
    protected String tableId() {
        return "3607";
    }
}
