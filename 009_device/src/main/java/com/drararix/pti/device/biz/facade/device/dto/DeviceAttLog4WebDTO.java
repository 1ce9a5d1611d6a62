/*
 * Carries one device attendance record for web display, pairing raw codes such as amType,
 * taskStatus and verifyType with their description strings, each field tagged with a BeanProperty
 * key.
 */
package com.drararix.pti.device.biz.facade.device.dto;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.device.utils.bean.annonation.BeanProperty;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * 设备考勤记录 web端展示
 */
@Data
public class DeviceAttLog4WebDTO extends AbstractBase {

    /**
     * bid and eid carry no BeanProperty key, unlike the other fields.
     */
    private String bid;

    //设备品牌
    @BeanProperty("am_type")
    private String amType;

    @BeanProperty("am_type_desc")
    private String amTypeDesc;

    @BeanProperty("dev_no")
    private String devNo;

    private Integer eid;

    @BeanProperty("full_name")
    private String fullName;

    @BeanProperty("employee_code")
    private String employeeCode;

    @BeanProperty("dev_emp_no")
    private String devEmpNo;

    /**
     * sign_time is held as a LocalDateTime, with no zone or offset attached.
     */
    @BeanProperty("sign_time")
    private LocalDateTime signTime;

    @BeanProperty("task_status_desc")
    private String taskStatusDesc;

    @BeanProperty("task_status")
    private Integer taskStatus;

    @BeanProperty("message")
    private String message;

    @BeanProperty("verify_type")
    private String verifyType;
    @BeanProperty("verify_type_desc")
    private String verifyTypeDesc;

    @BeanProperty("temperature")
    private Float temperature;

}
