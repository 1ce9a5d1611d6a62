/*
 * Custom-user delete request: the inherited fields pick the target devices, and userNos lists the
 * user codes to remove.
 */
package com.drararix.pti.device.domain.request.core.custom;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
@ApiModel("设备-删除-自定义用户请求")
public class DeviceDelCustomUserRequest extends AbstractDeviceCustomUserRequest {
    /**
     * Validation rejects a null or empty list.
     */
    @ApiModelProperty("设备用户编码")
    @NotEmpty(message = "设备用户编码 不能为空")
    private List<String> userNos;
}
