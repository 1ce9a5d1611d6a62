/*
 * Bundles an employee's ids with personal, hire and contact sections, and Lombok's @Data equality
 * compares all six fields, nested objects included.
 */
package com.drararix.pti.ztrip.remote.dto;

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
