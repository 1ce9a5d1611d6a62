/*
 * Wraps at most one device command together with a flag telling whether it is present.
 */
package com.drararix.pti.device.domain.dto.cmd;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "指令实体类")
public class DeviceHasCmdDTO extends AbstractBase {
    /**
     * Starts false, so a new instance reports no command and leaves cmd null.
     */
    @ApiModelProperty(value = "是否有指令, 默认无指令")
    private boolean hasCmd = false;
    @ApiModelProperty(value = "是否指令数据")
    DeviceCmdDTO cmd;

}
