/*
 * Request to push comparison photos for one employee code on a device named by brand and serial
 * number; all four fields are checked once bean validation runs.
 */
package com.drararix.pti.device.domain.request.core.action;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * @ClassName DeviceUploadBioPhotoRequest
 * @Description 设备上传比对照片请求
 */
@Data
@ApiModel("设备上传比对照片请求")
public class DeviceUploadBioPhotoRequest extends AbstractBase {

    @ApiModelProperty("设备品牌")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("设备序列号")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    @ApiModelProperty("员工设备编码")
    @NotBlank(message = "员工设备编码 不能为空")
    private String empNo;

    /**
     * Only the list itself must be non-null and non-empty; a null or blank URI inside it still
     * passes.
     */
    @ApiModelProperty("照片URI")
    @NotEmpty(message = "照片URI不能为空")
    private List<String> bioPhotoUris;

}
