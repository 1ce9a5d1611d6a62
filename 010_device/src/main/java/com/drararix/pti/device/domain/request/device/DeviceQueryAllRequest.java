/*
 * Request for all devices of one protocol; the protocol must be non-blank when bean validation is
 * applied.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@ApiModel("设备通过协议查询请求实体")
@Data
public class DeviceQueryAllRequest extends AbstractQuery {

    @ApiModelProperty("设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;
}
