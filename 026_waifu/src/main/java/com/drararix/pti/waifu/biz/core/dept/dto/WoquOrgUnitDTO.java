/*
 * Plain Lombok holder with boxed ids, so any of them, parentDid included, can be null when a
 * source omits it.
 */
package com.drararix.pti.waifu.biz.core.dept.dto;

import lombok.Data;

/**
 * Org unit fields carried inside WoquDeptDTO.
 */
@Data
public class WoquOrgUnitDTO {
    private Long cid;

    private Integer did;

    private String bid;

    private String name;

    private Integer parentDid;

    private String unitCode;

    private String organizationUnitStatus;

    private String companyLegalBid;
}
