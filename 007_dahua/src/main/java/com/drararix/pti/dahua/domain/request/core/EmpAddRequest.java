/*
 * Request for adding an employee that carries only a device serial number, with no validation
 * constraint on it.
 */
package com.drararix.pti.dahua.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
@ApiModel(value = "添加员工请求")
public class EmpAddRequest extends AbstractBase {
    @ApiModelProperty(value = "设备序列号")
    private String devNo;
}
