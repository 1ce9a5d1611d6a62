/*
 * Pairs a device number and a command status string with a count of commands, held as a Long.
 */
package com.drararix.pti.device.domain.dto.cmd;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceCmdCountDTO extends AbstractBase {
    private String devNo;
    private String cmdStatus;
    private Long count;
}
