/*
 * Request body naming the time-device bids to unbind; Lombok's @Data generates its accessors.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * @ClassName DeviceUnbindRequest
 * @Description 设备解除绑定请求
 */
@Data
@ApiModel("设备解除绑定请求")
public class DeviceUnbindRequest extends AbstractBase {
    /**
     * No constraint here, so eid may arrive null.
     */
    private Integer eid;

    @ApiModelProperty("timeDeviceBids")
    @NotEmpty(message = "time-device设备bid不能为空")
    private List<String> timeDeviceBids;
}
