/*
 * Same shape as WoquEmpDTO, except that hireInfo is a WoquHireInfoDingdongDTO; Lombok generates
 * accessors and equality.
 */
package com.drararix.pti.wechat.work.remote.dto;

import lombok.Data;

@Data
public class WoquEmpDingDongDTO {

    private Integer eid;
    private String bid;
    private Long cid;
    private WoquPersonalInfoDTO personalInfo;
    private WoquHireInfoDingdongDTO hireInfo;
    private WoquContactEmpInfoDTO contactEmpInfo;
}
