/*
 * Request body for counting a protocol's commands across several devices, optionally filtered by
 * status, over a window whose start is required.
 */
package com.drararix.pti.device.domain.request.cmd;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
@ApiModel("指令数量查询请求实体")
public class DeviceCmdCountRequest extends AbstractBase {

    @ApiModelProperty("设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;

    @ApiModelProperty("设备序列号")
    @NotEmpty(message = "设备序列号 不能为空")
    private List<String> devNos;

    @ApiModelProperty("指令状态")
    private String cmdStatus;

    @ApiModelProperty("查询开始时间")
    @NotNull(message = "查询开始时间 不能为空")
    private LocalDateTime startTime;

    /**
     * Unconstrained, so it may be null; nothing here checks that the end follows the start.
     */
    @ApiModelProperty("查询结束时间")
    private LocalDateTime endTime;

}
