/*
 * Query for the commands to be sent to one device, which is identified by protocol type and serial
 * number, and validation requires both values to be non-blank.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
@ApiModel(value = "设备获取下发指令查询请求实体")
public class DeviceCmdQueryRequest extends AbstractQuery {

    @ApiModelProperty(value = "设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;

    @ApiModelProperty(value = "设备序列号不能为空")
    @NotBlank(message = "设备序列号不能为空 不能为空")
    private String devNo;


}
