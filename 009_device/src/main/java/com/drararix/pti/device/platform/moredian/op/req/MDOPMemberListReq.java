/*
 * Member list query by department with page number and page size; the constructor takes them in
 * the order deptId, pageNum, pageSize.
 */
package com.drararix.pti.device.platform.moredian.op.req;

import lombok.Data;

@Data
public class MDOPMemberListReq {
    private Long deptId;
    private Integer pageNum;
    private Integer pageSize;

    public MDOPMemberListReq() {
    }

    public MDOPMemberListReq(Long deptId, Integer pageNum, Integer pageSize) {
        this.deptId = deptId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
