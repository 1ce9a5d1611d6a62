/*
 * Holds an organization unit's data as three untyped string-keyed maps, with Lombok-generated
 * accessors.
 */
package com.drararix.pti.esb.wqcore.model.dto;

import lombok.Data;

import java.util.Map;

@Data
public class BaseOrganizationDTO {

    //基础信息
    private Map<String,Object> orgUnit;
    //扩展属性
    private Map<String, Object> orgUnitAttr;
    //外置属性
    private Map<String, Object> orgUnitApproval;

}
