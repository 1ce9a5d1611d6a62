/*
 * Organization unit record: company cid, unit did and bid, parentDid, unitCode, status, start and
 * end dates as text, and companyLegalBid.
 */
package com.drararix.pti.wechat.work.remote.dto;

import lombok.Data;

/**
 * WoquBoboOrgUnitDTO
 */
@Data
public class WoquBoboOrgUnitDTO {
    private Long cid;
    private Integer did;
    private String bid;
    private String name;
    private String unitCode;
    private Integer parentDid;
    private String organizationUnitStatus;
    private String startDate;
    private String endDate;
    private String companyLegalBid;
}
