/*
 * Row of pti_device_emp holding an employee's password and card number for one protocol type.
 */
package com.drararix.pti.device.dal.model.biodata;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name = "pti_device_emp")
@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceEmpDO extends BaseDO {

    @Override
    protected String tableId() {
        return "5104";
    }
    private Integer eid;
    private String amType;
    private String pwd;
    private String cardNo;

    public DeviceEmpDO() {
    }

    /**
     * Builds a new row from an EmployeeDto. It calls bid() first, then takes cid and eid from the
     * employee, and the protocol type, password and card number from the arguments.
     */
    public DeviceEmpDO(EmployeeDto emp, String amType, String pwd, String cardNo) {
        bid();
        setCid(emp.getCid());
        this.eid = emp.getEid();
        this.amType = amType;
        this.pwd = pwd;
        this.cardNo = cardNo;
    }
}
