/*
 * Persisted row of table pti_device_custom_ext that ties one named custom field and its value to a
 * device through deviceBid, with Lombok @Data supplying the accessors.
 */
package com.drararix.pti.device.dal.model.device;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * 设备自定义字段
 */
@Data
@Table(name = "pti_device_custom_ext")
public class DeviceCustomExtDO extends BaseDO {

    private String deviceBid;

    private String fieldName;

    private String fieldVal;

    @Override
    protected String tableId() {
        return "2460";
    }
}
