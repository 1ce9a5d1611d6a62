/*
 * Request body for the wake-up call. Under bean validation, @NotBlank rejects a null, empty or
 * whitespace-only devNo with its message.
 */
package com.drararix.pti.dahua.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel(value = "大华唤起同步考勤记录任务请求")
public class DahuaAwakeSyncAttLogRequest extends AbstractBase {
    /**
     * Names the one device whose attendance-log pull is woken.
     */
    @ApiModelProperty(value = "设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;
}
