/*
 * Carries one organisation unit's attributes as a Lombok @Data bean, which generates its getters,
 * setters, equals, hashCode and toString. The section and depart fields come in id and name pairs
 * that setDepartmentMap turns into value/name maps.
 */
package com.drararix.pti.folivora.remote.dto;

import lombok.Data;

@Data
public class WoquOrgUnitDTO {
    private Long cid;

    private Integer status;

    private Integer did;

    private String bid;

    private String name;

    private Integer parentDid;

    private String parentBid;

    private String unitCode;

    private String sectionOneId;

    private String sectionNameOne;

    private String sectionNameTwo;

    private String sectionTwoId;

    private String departNameOne;

    private String departOneId;

    private String departNameTwo;

    private String departTwoId;

    private String startDate;

    private String endDate;

    private String organizationUnitStatus;
}
