/*
 * Reports a task outcome by bid with a message; success is a primitive boolean, so a value left
 * unset reads as false.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备任务执行结果
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceTaskUpdateRequest extends AbstractBase {
    private String bid;
    private boolean success;
    private String message;
}
