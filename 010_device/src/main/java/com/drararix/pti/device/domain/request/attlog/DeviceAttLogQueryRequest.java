/*
 * Attendance-log query that adds a punch sign-time window to the inherited base filters, and is
 * itself extended with creation-time bounds.
 */
package com.drararix.pti.device.domain.request.attlog;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

@Data
@ApiModel("设备考勤记录查询请求")
@EqualsAndHashCode(callSuper = false)
public class DeviceAttLogQueryRequest extends DeviceAttLogBaseRequest {

    @ApiModelProperty("考勤打卡开始时间")
    private LocalDateTime startSignTime;

    @ApiModelProperty("考勤打卡结束时间")
    private LocalDateTime endSignTime;

}
