/*
 * Carries one biometric record's fields as a BaseDO data object, with Lombok generating the
 * accessors.
 */
package com.drararix.pti.device.dal.query.biodata;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

@Data
public class DeviceBioInfoQuery extends BaseDO {

    /**
     * Overrides BaseDO's hook with a constant, so every instance returns the same id.
     */
    @Override
    protected String tableId() {
        return "1906";
    }

    private Integer eid;
    private String bioSource;   //值的来源：人工、指纹仪、设备
    private String bioType;    //指纹or掌静脉or掌纹
    private String bioNo;  //索引值，唯一标记
    private String bioVersion; //版本
    private String uploadDevNo; //上传的设备号
    private String data;    //指纹模版
    private String dataSource;
}
