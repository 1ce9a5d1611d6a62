/*
 * Carries a single automatic-sync switch on top of AbstractBase.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "硬件打卡记录-添加同步、开启自动同步")
@Data
public class PunchMachineConfigSaveRequest extends AbstractBase {
    /**
     * The value is kept as a plain String, so this class itself does not check it.
     */
    @ApiModelProperty(value = "打卡记录自动同步开关（ON-开，OFF-关），不填默认为关闭")
    private String autoSyncAttLog;
}
