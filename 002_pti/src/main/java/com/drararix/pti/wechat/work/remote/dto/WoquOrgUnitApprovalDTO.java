/*
 * Lombok @Data generates accessors, equals, hashCode and toString for two supervisor string
 * fields, which stay null until set.
 */
package com.drararix.pti.wechat.work.remote.dto;

import lombok.Data;

@Data
public class WoquOrgUnitApprovalDTO {
    /**
     * 职位bid
     */
    private String lineSupervisors;

    /**
     * 职位所有人员bid
     */
    private String dottedSupervisors;
}
