/*
 * Department save or update request that carries only the department name.
 */
package com.drararix.pti.device.platform.moredian.op.req;

import lombok.Data;

@Data
public class MDOPDeptSaveOrUpdateReq {
    private String deptName;

    public MDOPDeptSaveOrUpdateReq() {
    }

    public MDOPDeptSaveOrUpdateReq(String deptName) {
        this.deptName = deptName;
    }
}
