/*
 * Carries one device's identifiers and its capacity counters, mostly as max/real pairs such as
 * maxFacerecord against realFacerecord. Lombok @Data supplies getters, setters, equals, hashCode
 * and toString.
 */
package com.drararix.pti.device.domain.dto.device;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class DeviceCapacityDTO {

    private String bid;
    private String amType;
    private String devName;
    private String devNo;
    private Integer maxManagernum;
    private Integer managernum;
    private Integer maxEmployee;
    private Integer realEmployee;
    private Integer realMax;
    private Integer realOther;
    private Integer maxFaceregist;
    private Integer realFaceregist;
    private Integer maxFacerecord;
    private Integer realFacerecord;
    private Integer maxCardregist;
    private Integer realCardregist;
    private Integer maxPhotorecord;
    private Integer realPhotorecord;
    /**
     * A LocalDateTime, so it holds no time zone or offset.
     */
    private LocalDateTime gmtModified;

}
