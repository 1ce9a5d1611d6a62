/*
 * Instances come from the Lombok builder, because @Builder generates only an all-argument
 * constructor and no public no-argument one.
 */
package com.drararix.pti.device.domain.dto.producer;

import lombok.Builder;
import lombok.Data;

/**
 * 大华 SDK 网关设备登录/登出消息：DeviceUpdateProduceData 加登录账号
 */
@Builder
@Data
public class DahuaUpdateProduceData {
    private Long cid;
    private String type;
    private String amType;
    private String devNo;
    private String userName;
    private String pwd;
}
