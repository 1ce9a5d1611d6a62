/*
 * Carries one attendance sign record with device, person and sign details; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.drararix.pti.device.platform.hik.isc.data;

import lombok.Data;

import java.time.LocalDateTime;

@Data
public class HIkIscAttLogMqData {
    private String deviceId;
    private String deviceIndexCode;
    private String id;
    private String personId;
    private Integer personType;
    private String signName;
    private String signPic;
    private Integer signSuccess;
    private LocalDateTime signTime;
    private Integer signType;
}
