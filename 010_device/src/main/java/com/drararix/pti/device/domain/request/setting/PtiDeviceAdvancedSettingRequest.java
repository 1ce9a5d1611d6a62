/*
 * Request wrapping one advanced-settings object; NotNull makes validation reject a request without
 * it before the settings are used.
 */
package com.drararix.pti.device.domain.request.setting;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.device.domain.dto.setting.AdvancedSettingDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * @description: 高级设置
 */
@Data
@ApiModel(value = "高级设置数据实体")
public class PtiDeviceAdvancedSettingRequest extends AbstractBase {

    /**
     * NotNull checks only that the object is present; the DTO's own fields are checked only if it
     * declares constraints and validation cascades into it.
     */
    @ApiModelProperty(value = "高级设置实体")
    @NotNull(message = "数据实体不能为空")
    private AdvancedSettingDTO advancedSetting;

}
