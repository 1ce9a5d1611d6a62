package com.drararix.pti.device.domain.dto.producer;

import lombok.Builder;
import lombok.Data;

/**
 * 下发清理设备数据命令, (d1)
 *
 */
@Builder
@Data
public class ClearCmdProducerData {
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
