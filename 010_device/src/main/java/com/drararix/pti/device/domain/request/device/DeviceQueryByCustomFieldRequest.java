/*
 * Request that looks devices up by a field name and value pair. Both must contain non-whitespace
 * text, so a field is never matched against a blank value.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@ApiModel("设备通过自定义字段数据询请求实体")
@Data
public class DeviceQueryByCustomFieldRequest extends AbstractQuery {

    @ApiModelProperty("字段名")
    @NotBlank(message = "字段名 不能为空")
    private String fieldName;

    @ApiModelProperty("字段值")
    @NotBlank(message = "字段值 不能为空")
    private String fieldVal;
}
