/*
 * Bundles an employee's ids and company id with personal, hire and contact detail parts.
 */
package com.drararix.pti.breadtalk.biz.woqu.person.dto;

import lombok.Data;

@Data
public class WoquEmpDTO {
    private Integer eid;
    private String bid;
    private Long cid;
    private WoquPersonalInfoDTO personalInfo;
    private WoquHireInfoDTO hireInfo;
    private WoquContactEmpInfoDTO contactEmpInfo;
}
