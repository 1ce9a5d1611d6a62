/*
 * Request to push face data for one employee code on a device named by brand and serial number;
 * @Data generates the accessors.
 */
package com.drararix.pti.device.domain.request.core.action;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * @ClassName DeviceUploadFaceRequest
 * @Description 设备上传人脸数据请求
 */
@Data
@ApiModel("设备上传人脸数据请求")
public class DeviceUploadFaceRequest extends AbstractBase {

    @ApiModelProperty("设备品牌")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("设备序列号")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    @ApiModelProperty("员工设备编码")
    @NotBlank(message = "员工设备编码 不能为空")
    private String empNo;

    @ApiModelProperty("人脸数据")
    @NotEmpty(message = "人脸数据 不能为空")
    private String faceData;
}
