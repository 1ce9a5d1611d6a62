/*
 * Describes one access protocol for API responses: its key, display name, capability flags,
 * real-time query range and optional tag list, with Lombok generating accessors, equals, hashCode
 * and toString.
 */
package com.drararix.pti.device.domain.dto.core;

import com.drararix.shared.data.domain.bo.NameValue;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
@ApiModel(value = "协议对象")
public class AmTypeDto {

    @ApiModelProperty(value = "协议key")
    private String amType;

    @ApiModelProperty(value = "协议名")
    private String name;

    @ApiModelProperty(value = "协议是否支持管理员")
    private boolean supportAdmin;

    /**
     * Lombok drops the is prefix for primitive booleans, so the accessors are
     * isRealQueryOnlineStatus() and setRealQueryOnlineStatus(), and the bean property is
     * realQueryOnlineStatus.
     */
    @ApiModelProperty(value = "协议是否实时查询在线状态")
    private boolean isRealQueryOnlineStatus;

    @ApiModelProperty(value = "协议实时查询时间断")
    private int realTimeRange;

    @ApiModelProperty(value = "是否有多协议标识 true-有 false-无")
    private boolean hasAmTag;

    @ApiModelProperty(value = "是否支持导入")
    private boolean supportImport;

    /**
     * Each entry pairs a Chinese label as name with an English code as value.
     */
    @ApiModelProperty(value = "协议标识list name: 中文诠释 value: 英文code")
    private List<NameValue> amTagList;
}
