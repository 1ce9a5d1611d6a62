/*
 * Lombok data holder for one access-control event: when and where it happened, the card or
 * employee involved, its type, code and description, a picture URL and temperature readings.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.consume;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 门禁消息dto
 */
@Data
public class HikAccessMessageDTO {

    private String eventId;

    private LocalDateTime dateTime;

    private Integer serialNo;

    private String cardNo;

    private String employeeNo;

    private String deviceSerial;

    private String deviceName;

    private String channelNo;

    private String channelName;

    private String eventType;

    private String eventCode;

    private String eventSource;

    private String eventDescription;

    private String eventRemark;

    private String pictureURL;

    /**
     * The maximum body temperature is an Integer, while the current reading below is a Float.
     */
    private Integer bodyMaxTemperatureValue;

    private Float currTemperature;

}
