/*
 * Maps the link_attendance_status table; it holds the same fields as LinkAttendanceEmpDO plus an
 * Integer syncStatus, and its tableId returns a different constant.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_attendance_status")
public class LinkAttendanceStatusDO extends BaseDO {

    private Integer lockVersion;
    private String linkCid;
    private String linkEid;
    private Integer eid;
    private String phone;
    private Integer syncStatus;

    @Override
    protected String tableId() {
        return "1923";
    }

}
