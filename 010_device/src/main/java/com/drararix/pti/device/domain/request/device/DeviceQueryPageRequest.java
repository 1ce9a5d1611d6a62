/*
 * Paged query filter over protocol, serial number and a list of protocol tags.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@ApiModel("设备分页查询请求实体")
@Data
public class DeviceQueryPageRequest extends AbstractQuery {

    /**
     * None of these fields carries a validation constraint, so any of them may arrive null or
     * empty.
     */
    @ApiModelProperty("设备协议")
    private String amType;

    @ApiModelProperty("设备序列号")
    private String devNo;

    @ApiModelProperty("设备协议标识")
    private List<String> amTags;
}
