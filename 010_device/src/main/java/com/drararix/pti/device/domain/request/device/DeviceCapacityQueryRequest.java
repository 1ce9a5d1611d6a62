/*
 * Query filter for device capacity data that extends the shared query base with an advanced search
 * object and simple filters by name, single bid, bid list and device type.
 */
package com.drararix.pti.device.domain.request.device;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.shared.search.request.SearchRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * @description: 设备容量信息查询
 */
@ApiModel("设备容量信息")
@Data
public class DeviceCapacityQueryRequest extends AbstractQuery {

    @ApiModelProperty(value = "高级搜索条件", notes = "高级搜索条件")
    private SearchRequest searchRequest;

    /**
     * The name is matched exactly because fuzzy matching is not supported.
     */
    @ApiModelProperty(value = "设备名", notes = "暂不支持模糊查询")
    private String name;

    @ApiModelProperty(value = "设备bid", position = 1)
    private String bid;

    @ApiModelProperty(value = "设备bids", position = 2)
    private List<String> bids;

    /**
     * Documented values are virtual for virtual devices and machine for attendance machines;
     * position only orders fields in generated API docs.
     */
    @ApiModelProperty(value = "设备类型", notes = "virtual(虚拟设备)/machine(考勤机)", position = 3)
    private String deviceType;

}
