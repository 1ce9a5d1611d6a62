/*
 * Lombok @Data holder for one employee, grouping its IDs with nested personal, hire and contact
 * DTOs.
 */
package com.drararix.pti.folivora.remote.dto;

import lombok.Data;

/**
 * Nothing in this class checks the fields marked required, so any of them can stay null.
 */
@Data
public class WoquEmpDTO {
    /**
     * 员工在od系统中的唯一ID（必填）
     */
    private Integer eid;
    /**
     * 员工在od系统中的基础业务唯一ID（必填）
     */
    private String bid;
    /**
     * 员工所属企业ID（必填）
     */
    private Long cid;

    /**
     * 员工个人信息（必填）
     */
    private WoquPersonalInfoDTO personalInfo;
    /**
     * 雇佣信息（必填）
     */
    private WoquHireInfoDTO hireInfo;
    /**
     * 员工工作信息（非必填）
     */
    private WoquContactEmpInfoDTO contactEmpInfo;
}
