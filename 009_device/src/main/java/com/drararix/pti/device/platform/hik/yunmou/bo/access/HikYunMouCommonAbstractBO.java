/*
 * Abstract Lombok data holder that pairs a device serial with an employee number for its
 * subclasses.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.access;

import lombok.Data;

/**
 * 云眸门禁：设备与人员编号
 */
@Data
public abstract class HikYunMouCommonAbstractBO {
    private String deviceSerial;
    private String employeeNo;
}
