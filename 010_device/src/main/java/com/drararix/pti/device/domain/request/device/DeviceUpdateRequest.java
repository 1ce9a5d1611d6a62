/*
 * Carries one device's update data. Bean validation rejects a null or whitespace-only bid, amType
 * or devNo, while the three ext fields stay optional.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 设备数据更新 request
 */
@Data
@ApiModel(value = "设备更新数据请求实体")
public class DeviceUpdateRequest extends AbstractBase {

    @NotBlank(message = "bid 不能为空")
    private String bid;
    @NotBlank(message = "amType 不能为空")
    private String amType;
    @NotBlank(message = "设备序列号 不能为空")
    private String devNo;

    /**
     * These ext fields have no constraint, so null or empty values pass validation.
     */
    private String firmwareInfoExt;
    private String deviceInfoExt;
    private String memoryInfoExt;
}
