/*
 * Query pairing a company id, a device type and an employee id, all supplied through its
 * constructor.
 */
package com.drararix.pti.device.dal.query.biodata;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

/**
 * 考勤设备和ptiemp的关系
 */
@Data
public class DeviceEmpQuery extends AbstractQuery {
    private Long cid;
    // amType(sing/finger/bycjm等)
    private String amType;
    // pti员工id
    private Integer eid;

    /**
     * Declaring this constructor removes the default one, so callers must pass all three values.
     */
    public DeviceEmpQuery(Long cid, Integer eid, String amType) {
        this.amType = amType;
        this.eid = eid;
        this.cid = cid;
    }
}
