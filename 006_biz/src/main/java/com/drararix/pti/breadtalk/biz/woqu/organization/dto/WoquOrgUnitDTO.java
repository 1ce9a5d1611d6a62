/*
 * Plain Lombok bean. In the tests, organizationUnitStatus reads effective or expired, and unitCode
 * reads code_parentDid, for example CC1234567_12.
 */
package com.drararix.pti.breadtalk.biz.woqu.organization.dto;

import lombok.Data;

/**
 * Org unit fields carried inside WoquDeptDTO; dates, level and statuses stay as strings.
 */
@Data
public class WoquOrgUnitDTO {
    private Long cid;
    private Integer did;
    private String bid;
    private String name;
    private String unitCode;
    private Integer parentDid;
    private String level;
    private String description;
    private String organizationUnitStatus;
    private String status;
    private String startDate;
    private String endDate;
}
