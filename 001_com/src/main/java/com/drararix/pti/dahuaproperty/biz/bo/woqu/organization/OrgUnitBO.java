/*
 * Organisation unit fields, from did and parentDid to status and startDate, all kept as strings,
 * dates included.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.organization;

import lombok.Data;

@Data
public class OrgUnitBO {

    private String did;

    private String bid;

    private String unitCode;

    private String level;

    private String parentDid;

    private String name;

    private String organizationUnitStatus;

    private String startDate;
}
