/*
 * Names the commands to retry by their bids. The list must be non-null and non-empty, but its
 * entries are not checked.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
@ApiModel(value = "考勤机命令重试request")
public class PtiDeviceCmdRetryRequest extends AbstractBase {

    @ApiModelProperty(value = "指令bids", notes = "指令bids")
    @NotEmpty(message = "指令Bids不能为空")
    private List<String> bids;
}
