package com.drararix.pti.device.domain.dto.setting;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 设备高级设置展示类
 */
@Data
@ApiModel(value = "设备高级设置展示类")
public class AdvancedSettingDTO extends AbstractBase {

    /**
     * 业务id
     */
    private String bid;

    /**
     * 离线通知开关
     */
    @ApiModelProperty(value = "离线通知开关")
    private Integer isOfflineNotice;

    /**
     * 离线通知类型集合
     */
    @ApiModelProperty(value = "离线通知类型集合")
    private List<PtiDeviceNoticeTypeDTO> offlineNoticeTypeList;
}
