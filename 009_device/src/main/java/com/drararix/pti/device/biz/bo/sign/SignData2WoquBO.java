/*
 * Carries the parameters of a sign-in data query: a clock-time window, a start and end ID range, a
 * comparison loop counter, task result and process status, and devNo and amType filters; Lombok
 * generates the accessors, equals, hashCode and toString.
 */
package com.drararix.pti.device.biz.bo.sign;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;

@Data
@NoArgsConstructor
public class SignData2WoquBO extends AbstractQuery {

    @ApiModelProperty(value = "签到开始时间")
    private LocalDateTime startClockTime;
    @ApiModelProperty(value = "签到结束时间")
    private LocalDateTime endClockTime;

    @ApiModelProperty(value = "签到开始ID")
    private Long startId;
    @ApiModelProperty(value = "签到结束ID")
    private Long endId;

    @ApiModelProperty(value = "循环对比次数")
    private Integer loopCount = 0;

    @ApiModelProperty(value = "任务处理结果")
    private Integer taskStatus;
    @ApiModelProperty(value = "任务处理状态")
    private Integer processStatus;
    private String devNo;
    private String amType;

}
