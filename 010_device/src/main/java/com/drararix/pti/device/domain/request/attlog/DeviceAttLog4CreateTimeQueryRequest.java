/*
 * Adds a record-creation time window to the attendance-log query, alongside its inherited
 * sign-time and device filters.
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
public class DeviceAttLog4CreateTimeQueryRequest extends DeviceAttLogQueryRequest {

    @ApiModelProperty("记录创建的开始时间")
    private LocalDateTime gmtCreateStart;

    @ApiModelProperty("记录创建的结束时间")
    private LocalDateTime gmtCreateEnd;

}
