/*
 * Links a member to a department with a type code; the three-argument constructor sets all three,
 * and the empty one leaves them null.
 */
package com.drararix.pti.device.platform.moredian.op.pojo;

import lombok.Data;

@Data
public class MDOPGroupMembersSimple {
    private Long deptId;
    private Long memberId;
    private Integer type;

    public MDOPGroupMembersSimple() {
    }

    public MDOPGroupMembersSimple(Long deptId, Long memberId, Integer type) {
        this.deptId = deptId;
        this.memberId = memberId;
        this.type = type;
    }
}
