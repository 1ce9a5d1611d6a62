/*
 * Carries the check-in app secret and the automatic-sync switch for the request that adds a
 * check-in record sync or turns automatic sync on.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
@ApiModel("打卡记录-添加同步、开启自动同步")
public class WxCheckInDataSyncConfigSaveRequest extends AbstractBase {

    @ApiModelProperty("企微打卡应用secret")
    private String secret;

    /**
     * Kept as a plain String, so any text is accepted here; the documented values are ON and OFF,
     * and a missing value is read as off.
     */
    @ApiModelProperty("打卡记录自动同步开关（ON-开，OFF-关），不填默认为关闭")
    private String autoSyncAttLog;
}
