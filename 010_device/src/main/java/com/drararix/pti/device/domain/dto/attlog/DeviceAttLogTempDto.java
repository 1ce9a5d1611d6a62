/*
 * Carries one attendance punch read from a device, with the employee number, sign time and raw
 * source data, plus the status code, time and message recorded when it is processed later. Lombok
 * @Data supplies its accessors, equals, hashCode and toString.
 */
package com.drararix.pti.device.domain.dto.attlog;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * Lombok's generated equals and hashCode compare only the fields declared here, not any inherited
 * from AbstractBase.
 */
@Data
public class DeviceAttLogTempDto extends AbstractBase {

    private String bid;

    /**
     * 考勤机品牌key
     */
    private String amType;

    /**
     * 考勤机编号
     */
    private String devNo;

    private Integer eid;

    /**
     * 打卡记录中的人员工号
     */
    private String devEmpNo;

    /**
     * 打卡时间
     */
    private LocalDateTime signTime;

    /**
     * 来源数据
     */
    private String sourceData;

    /**
     * 任务对应状态
     */
    private Integer taskStatus;

    /**
     * 后处理时状态码
     */
    private Integer processStatus;

    /**
     * 后处理时间
     */
    private LocalDateTime gmtProcessed;

    /**
     * 后处理消息
     */
    private String message;

    private String verifyType;

    /**
     * Boxed Float, so it stays null when a punch carries no temperature.
     */
    private Float temperature;
}
