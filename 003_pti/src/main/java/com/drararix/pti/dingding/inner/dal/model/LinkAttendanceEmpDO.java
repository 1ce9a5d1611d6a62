/*
 * Row object for the link_attendance_emp table; Lombok @Data builds accessors, and builds equals
 * and hashCode from the five fields here only, not from BaseDO's.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_attendance_emp")
public class LinkAttendanceEmpDO extends BaseDO {

    private Integer lockVersion;
    private String linkCid;
    private String linkEid;
    private Integer eid;
    private String phone;

    @Override
    protected String tableId() {
        return "1922";
    }

}
