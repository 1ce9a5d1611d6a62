/*
 * Response carrying the time of one device sign-in record.
 */
package com.drararix.pti.device.domain.response;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

/**
 * 设备打卡记录实体
 **/
@ApiModel("设备打卡记录响应实体")
@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceSignInInResponse extends AbstractBase {


    /**
     * LocalDateTime holds no zone or offset, so readers must know which zone the time was recorded
     * in.
     */
    @ApiModelProperty("signTime")
    private LocalDateTime signTime;

}
