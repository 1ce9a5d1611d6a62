/*
 * Message body for a device update sent over MQ, built through the Lombok builder.
 */
package com.drararix.pti.device.domain.dto.producer;

import lombok.Builder;
import lombok.Data;

/**
 * 设备更新的mq消息
 *
 */
@Builder
@Data
public class DeviceUpdateProduceData {

    /**
     * cid
     */
    private Long cid;

    private String type;
    /**
     * 设备品牌
     */
    private String amType;

    /**
     * 设备号
     */
    private String devNo;

}
