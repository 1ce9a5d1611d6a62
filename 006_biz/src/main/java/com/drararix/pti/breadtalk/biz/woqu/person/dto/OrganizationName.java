/*
 * Lombok bean with eight level-name slots, name1 to name8. Here did is held as text, unlike the
 * Integer did of WoquOrgUnitDTO.
 */
package com.drararix.pti.breadtalk.biz.woqu.person.dto;

import lombok.Data;

/**
 * The unit an employee lands in (bid, did) and the names of the org levels above it.
 */
@Data
public class OrganizationName {
    private String bid;
    private String did;
    private String name1;
    private String name2;
    private String name3;
    private String name4;
    private String name5;
    private String name6;
    private String name7;
    private String name8;
}
