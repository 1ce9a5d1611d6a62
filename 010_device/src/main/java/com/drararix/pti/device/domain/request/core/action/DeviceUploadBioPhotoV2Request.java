/*
 * Single-photo form of the comparison-photo upload, taking one URI per request instead of a list
 * plus an optional uniqTag; brand, serial, employee code and URI are checked with @NotBlank.
 */
package com.drararix.pti.device.domain.request.core.action;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * @ClassName DeviceUploadBioPhotoV2Request
 * @Description 设备上传比对照片请求-新
 */
@Data
@ApiModel("设备上传比对照片请求-新")
public class DeviceUploadBioPhotoV2Request extends AbstractBase {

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
     * Unlike the other fields it has no constraint, so it may be null or blank.
     */
    @ApiModelProperty("照片唯一标识")
    private String uniqTag;

    // region 请求
    @ApiModelProperty("照片URI")
    @NotBlank(message = "照片URI不能为空")
    private String bioPhotoUri;
    // endregion 请求

}
