/*
 * Maps rows of pti_device_app_machine, where each row links one device ID and serial number to one
 * application record. Lombok equality ignores BaseDO's fields.
 */
package com.drararix.pti.device.dal.model.app;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

/**
 * 第三方应用关联的设备列表
 **/
@Table(name = "pti_device_app_machine")
@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceAppMachineDO extends BaseDO {
    //pti_device_app的bid
    private String fkAppBid;
    //设备id
    private String deviceId;
    //协议名称
    private String amType;
    //sn
    private String devNo;


    /**
     * Returns this table's fixed identifier string to BaseDO.
     */
    @Override
    protected String tableId() {
        return "1904";
    }

}
