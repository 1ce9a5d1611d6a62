/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for this holder of ten
 * string fields, including both time values, with no parsing or checks.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.consume;

import lombok.Data;

/**
 * @ClassName HikAccessOnLineDTO.java
 */
@Data
public class HikAccessOnLineDTO {

    private String groupId;
    private String deviceId;
    private String deviceSerial;
    private String devType;
    private String regTime;
    private String natIp;
    private String msgType;
    private String subSerial;
    private String deviceName;
    private String occurTime;


}
