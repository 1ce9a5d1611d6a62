/*
 * Request body for sending a consume command to one device, naming the target device by its serial
 * number.
 */
package com.drararix.pti.ws.web.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @ClassName ZhenDiConsumeCmdRequest
 * @Description: 真地小机器 消费机 下发自定指令数据 请求参数
 */
@Data
@ApiModel("真地消费指令请求")
@EqualsAndHashCode(callSuper = false)
public class ZhenDiConsumeCmdRequest extends AbstractBase {

    @ApiModelProperty("设备序列号")
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;

}
