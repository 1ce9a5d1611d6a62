package com.drararix.pti.device.domain.request.storage;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备存储记录 保存
 **/
@ApiModel("storage请求")
@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceStorageRequest extends AbstractBase {
}
