/*
 * Request to re-check device attendance records created within a time window, with both bounds
 * required through bean validation.
 */
package com.drararix.pti.device.domain.request.attlog;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

import javax.validation.constraints.NotNull;

@Data
@ApiModel("设备考勤记录-复核请求")
@EqualsAndHashCode(callSuper = false)
public class DeviceAttLogCheckAgainRequest extends AbstractQuery {

    @NotNull(message = "开始时间 不能为空")
    LocalDateTime  gmtCreateStart;

    @NotNull(message = "结束时间 不能为空")
    LocalDateTime gmtCreateEnd;

}
