/*
 * Request carrying the key of the file template to fetch; bean validation rejects it when the key
 * is blank.
 */
package com.drararix.pti.device.domain.request.file;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * @ClassName PtiDeviceFileTemplateGetRequest
 */
@Data
@ApiModel("模板获取请求")
public class PtiDeviceFileTemplateGetRequest extends AbstractBase {

    /**
     * NotBlank rejects null, empty and whitespace-only keys.
     */
    @ApiModelProperty("模板类型Key")
    @NotBlank(message = "模板类型Key不能为空")
    private String fileKey;

}
