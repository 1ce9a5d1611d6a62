/*
 * Employee identifiers plus typed personal, hire and contact sections, with accessors generated by
 * Lombok.
 */
package com.drararix.pti.wechat.work.remote.dto;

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
