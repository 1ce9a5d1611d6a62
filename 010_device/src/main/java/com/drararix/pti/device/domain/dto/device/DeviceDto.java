/*
 * Carries one device's identity, token, connection state, timestamps and free-form extension data,
 * with Lombok's @Data generating accessors, equals, hashCode and toString over these fields.
 */
package com.drararix.pti.device.domain.dto.device;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.Map;

@Data
public class DeviceDto extends AbstractBase {

    private String bid;

    private String amType;

    private String amTag;

    private String devName;

    private String devNo;

    private String token;

    private String timeDeviceBid;

    private String online;

    /**
     * Jackson reads and writes each of the four timestamps as text in this pattern, without
     * fractional seconds.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime gmtRegist;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime gmtLogin;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime gmtLogout;

    private String firmwareInfoExt;

    private String deviceInfoExt;

    private String memoryInfoExt;

    private String lastConnIp;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime gmtLastSync;

    /**
     * Holds only string values, while machineCustomData below accepts any JSON value type.
     */
    private Map<String, String> customExtData;

    private Map<String, Object> machineCustomData;

}
