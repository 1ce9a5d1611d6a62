/*
 * Row of pti_device_emp_bio that links employee eid to a biometric record through fkBioBid. It
 * repeats that record's number, source and type.
 */
package com.drararix.pti.device.dal.model.biodata;

import com.drararix.commons.core.base.dataobject.BaseDO;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name = "pti_device_emp_bio")
@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceEmpBioDO extends BaseDO {

    @Override
    protected String tableId() {
        return "5103";
    }
    private String fkBioBid;
    private String dataSource;
    private Integer eid;
    private String bioNo;
    private String bioSource;
    private String bioType;
}
