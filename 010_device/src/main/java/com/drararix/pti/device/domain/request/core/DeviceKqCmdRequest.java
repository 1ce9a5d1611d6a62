/*
 * Selects several devices of one amType for a command lookup, with an optional time window passed
 * as raw strings.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
@ApiModel("获取指令设备")
public class DeviceKqCmdRequest extends AbstractBase {

    @ApiModelProperty("设备品牌1")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("devNos")
    @NotEmpty(message = "设备序列号不能为空")
    private List<String> devNos;

    /**
     * Lombok derives accessors such as getStart_time from these snake-case names, and no date
     * format is enforced.
     */
    private String start_time;
    private String end_time;
}
