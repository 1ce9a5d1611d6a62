/*
 * One attendance record parsed from a ZKT device. It holds the pin, verify mode, time, status,
 * work code, mask flag, raw and converted temperature, the source line and two reserved slots.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo;

import java.util.Date;

import lombok.Data;

@Data
public class ZktAttLogDto {
    private String devEmpNo;
    private Integer verify;
    private Date time;
    private String sourceData;
    private Float temperature;
    private Integer eid;
    private Integer status;
    private Integer workCode;
    private String reserved1;
    private String reserved2;
    private Integer maskFlag;
    private Double convTemperature;
}
