package com.drararix.pti.device.domain.request.app;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * @ClassName DeviceAppQueryRequest
 * @Description 设备app信息查询请求
 */
@Data
@ApiModel("设备app信息查询请求")
public class DeviceAppQueryRequest extends AbstractBase {

    /**
     * 协议
     */
    @ApiModelProperty(value = "协议")
    @NotBlank(message = "协议类型不能为空")
    private String amType;


}
