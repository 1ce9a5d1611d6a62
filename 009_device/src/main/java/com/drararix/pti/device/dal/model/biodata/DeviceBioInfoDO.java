/*
 * Row of pti_device_bio_info holding one piece of biometric data for employee eid. It stores the
 * data's type, number, version, source, uniqTag and the device that uploaded it.
 */
package com.drararix.pti.device.dal.model.biodata;

import com.drararix.commons.core.base.dataobject.BaseDO;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name = "pti_device_bio_info")
@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceBioInfoDO extends BaseDO {

    @Override
    protected String tableId() {
        return "5102";
    }
    private Integer eid;
    private String uploadDevNo;
    private String bioSource;
    private String bioType;
    private String data;
    private String bioNo;
    private String bioVersion;
    private String uniqTag;
    private String dataSource;
}
