package com.drararix.pti.device.domain.dto.setting;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 设备通知类型展示实体
 */
@Data
@ApiModel(value = "设备通知类型展示实体")
public class PtiDeviceNoticeTypeDTO {

    /**
     * 设备通知类型
     */
    @ApiModelProperty(value = "设备通知类型")
    private String noticeType;

    /**
     * 消息类型
     */
    @ApiModelProperty(value = "消息类型")
    private String msgType;

    /**
     * 是否可用
     */
    @ApiModelProperty("是否可用")
    private Integer isEnabled;

}
