/*
 * Query for device tasks filtered by task type, protocol, task status and a list of device serial
 * numbers; all four are mandatory.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

@ApiModel("设备任务查询请求")
@Data
public class DeviceTaskRequest extends AbstractQuery {

    @ApiModelProperty("任务类型")
    @NotBlank(message = "任务类型 不能为空")
    private String taskType;

    @ApiModelProperty("设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;

    @ApiModelProperty("任务状态")
    @NotBlank(message = "任务状态 不能为空")
    private String taskStatus;

    @ApiModelProperty("设备序列号")
    @NotEmpty(message = "设备序列号 不能为空")
    private List<String> devNos;
}
