/*
 * Common fields for device custom-user requests, inherited with Lombok getters and setters by the
 * add and delete request types.
 */
package com.drararix.pti.device.domain.request.core.custom;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AbstractDeviceCustomUserRequest extends AbstractBase {

    /**
     * Documented values are DEVICE for chosen devices and DEPT for a department; a blank value
     * fails validation.
     */
    @ApiModelProperty("操作维度 DEVICE-指定设备 , DEPT-指定部门(目前为示例客户定制) ")
    @NotBlank(message = "操作维度 不能为空")
    private String veidooType;

    @ApiModelProperty("部门did")
    private Integer did;

    @ApiModelProperty("协议类型")
    private String amType;

    @ApiModelProperty("设备序列号集合")
    private List<String> devNos;

}
