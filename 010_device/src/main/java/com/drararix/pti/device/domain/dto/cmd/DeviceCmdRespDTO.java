/*
 * Carries a reply linked to a command through cmdBid, with a message and an extra data string.
 */
package com.drararix.pti.device.domain.dto.cmd;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@Data
@ApiModel(value = "指令响应数据实体类")
public class DeviceCmdRespDTO extends AbstractBase {

    private String cmdBid;

    private String msg;

    private String dataExt;

}
