/*
 * Maps rows of pti_device_attlog_temp, which stage punch records read from devices, keeping the
 * raw returned payload beside the parsed employee, time, verification and temperature values. New
 * objects start with task and processing status 0, and processed time and result message stay null
 * until set.
 */
package com.drararix.pti.device.dal.model.attlog;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

import javax.persistence.Table;

/**
 * 设备上的打卡记录临时数据。
 **/
@Table(name = "pti_device_attlog_temp")
@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceAttlogTempDO extends BaseDO {
    //协议类型
    private String amType;
    //设备标识
    private String devNo;
    //eid
    private Integer eid;
    //设备人员id
    private String devEmpNo;
    //工号。
    private String jobNo;
    //打卡时间。
    private LocalDateTime signTime;
    //回传数据原文
    private String sourceData;
    //入库之后处理的状态。
    private Integer taskStatus = 0;
    //该条数据处理结果
    private Integer processStatus = 0;
    //处理时间。
    private LocalDateTime gmtProcessed;
    //处理结果描述
    private String message;
    //验证方式
    private String verifyType;
    //体温
    private Float temperature;

    /**
     * Returns this table's fixed identifier string to BaseDO.
     */
    @Override
    protected String tableId() {
        return "1905";
    }
}
