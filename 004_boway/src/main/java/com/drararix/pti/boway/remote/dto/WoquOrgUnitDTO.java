package com.drararix.pti.boway.remote.dto;

import lombok.Data;

/**
 * Org unit fields carried inside WoquDeptDTO; dates and statuses stay as raw strings.
 */
@Data
public class WoquOrgUnitDTO {
    /**
     * Lombok supplies the accessors, equals and hashCode for these fields.
     */
    private Long cid;
    private Integer did;
    private String bid;
    private String name;
    private Integer parentDid;
    private String unitCode;
    private String startDate;
    private String endDate;
    private String organizationUnitStatus;
}
