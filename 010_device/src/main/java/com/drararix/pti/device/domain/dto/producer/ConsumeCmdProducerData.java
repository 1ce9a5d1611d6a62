package com.drararix.pti.device.domain.dto.producer;

import lombok.Builder;
import lombok.Data;

/**
 * 下发删除设备数据命令, (d2)
 *
 */
@Builder
@Data
public class ConsumeCmdProducerData {
    /**
     * cid
     */
    private Long cid;
    /**
     * 设备品牌
     */
    private String amType;
    /**
     * 设备号
     */
    private String devNo;

}
