/*
 * Request to execute a device task, carrying a single identifier, bid, which must be non-blank
 * when bean validation runs.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@ApiModel("设备任务执行请求")
@Data
public class DeviceTaskExecuteRequest extends AbstractBase {

    @ApiModelProperty("设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String bid;
}
