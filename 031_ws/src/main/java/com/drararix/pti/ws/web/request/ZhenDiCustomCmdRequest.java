/*
 * Request body for sending a custom command. It names the target device by serial number and
 * carries the raw command data to send to it.
 */
package com.drararix.pti.ws.web.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @ClassName ZhenDiCustomCmdRequest
 * @Description: 自定义指令下发入参
 */
@Data
@ApiModel("真地自定义指令下发请求")
@EqualsAndHashCode(callSuper = false)
public class ZhenDiCustomCmdRequest extends AbstractBase {

    @ApiModelProperty("设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;

    /**
     * Only blankness is checked here; the format of the command data is not validated in this
     * class.
     */
    @ApiModelProperty("指令数据")
    @NotBlank(message = "指令数据 不能为空")
    private String cmdData;
}
