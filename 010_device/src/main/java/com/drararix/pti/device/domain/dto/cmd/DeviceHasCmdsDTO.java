/*
 * Wraps a list of device commands with a flag telling whether any are present.
 */
package com.drararix.pti.device.domain.dto.cmd;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel(value = "指令实体类")
public class DeviceHasCmdsDTO extends AbstractBase {
    /**
     * This field has no initializer, but as a primitive boolean it still starts false.
     */
    @ApiModelProperty(value = "是否有指令")
    private boolean hasCmd;
    @ApiModelProperty(value = "是否指令数据")
    List<DeviceCmdDTO> cmds;
}
