/*
 * Carries one device punch record pushed over MQ as plain Lombok data, tying device, area,
 * direction, photo and event timing to a cid and a trace id.
 */
package com.drararix.pti.device.domain.dto.producer;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * @ Description   : mq推送设备打卡记录
 */
@Data
public class NewHopeCustomMsgProducerData {

    /**
     * 生命周期追踪标识
     */
    private String traceId;

    private Long cid;
    /**
     * 设备号
     */
    private String did;
    /**
     * 模组区域
     */
    private String areaType;
    /**
     * 出入类型
     */
    private String inOutType;

    private String picUrl;
    /**
     * 发生时间
     */
    private LocalDateTime eventTime;
    /**
     * 事件类型
     */
    private Integer eventType;

    private String fkId;

}
