/*
 * One device task with its bid, amType, device number, creation and modification times, handling
 * start and end times and a message. taskStatus is held as a plain String, not as an enum.
 */
package com.drararix.pti.device.domain.dto.device;

import java.time.LocalDateTime;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceTaskDTO extends AbstractBase {
    private String bid;
    private LocalDateTime gmtCreate;
    private LocalDateTime gmtModified;
    private String amType;
    private String devNo;
    private String taskStatus;
    private LocalDateTime gmtHandleStart;
    private LocalDateTime gmtHandleEnd;
    private String message;
}
