/*
 * Validated request for importing face photos from a file path under a device protocol, with flags
 * for the source location and for skipping people who already have faces.
 */
package com.drararix.pti.device.domain.request.imp;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

import javax.validation.constraints.NotBlank;

/**
 * Only getters are generated, so no setters exist for these fields.
 */
@Getter
@ApiModel("新希望人脸导入请求实体")
public class ImportBioPhoto4NewHopeRequest extends AbstractBase{

    @ApiModelProperty(value = "设备协议")
    @NotBlank(message = "设备协议 不能为空")
    private String amType;



    @ApiModelProperty("文件绝对路径地址")
    @NotBlank(message = "文件绝对路径地址 不能为空")
    private String path;

    /**
     * Starts as true when nothing else sets it.
     */
    @ApiModelProperty(value = "是否是本地")
    private Boolean isLocal = true;

    /**
     * Starts as true, so existing faces are filtered by default.
     */
    @ApiModelProperty(value = "是否过滤已有人脸")
    private Boolean filterHasFace = true;
}
