/*
 * One attendance check record of an employee. It holds the owner by cid and eid along with the
 * linked corp and employee ids, and the planned, base, actual and work-date times. It also holds
 * the check type and time result, the source and device, the location method and result, the plan,
 * group and process ids, and status and lockVersion.
 */
package com.drararix.pti.dingding.domain.dto;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class DingAttendanceDetailDTO {
    private Long cid;
    private String bid;
    private Integer status;
    private Integer lockVersion;
    private Integer eid;
    private String linkCid;
    private String linkEid;
    private String attendanceDetailUid;
    private LocalDateTime userCheckTime;
    private LocalDateTime baseCheckTime;
    private String userAddress;
    private String checkType;
    private String timeResult;
    private String deviceId;
    private String sourceType;
    private LocalDateTime workDate;
    private LocalDateTime planCheckTime;
    private String locationMethod;
    private String locationResult;
    private String planId;
    private String groupId;
    /**
     * Accuracy is a Double, while longitude and latitude use BigDecimal so their decimal digits
     * stay exact.
     */
    private Double userAccuracy;
    private BigDecimal userLongitude;
    private BigDecimal userLatitude;
    private String procinstId;
}
