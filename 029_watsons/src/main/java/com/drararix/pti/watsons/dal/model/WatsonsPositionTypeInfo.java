/*
 * Maps three position strings, type, group and positionEn, onto rows of
 * watsons_position_type_info, extending BaseDO.
 */
package com.drararix.pti.watsons.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "watsons_position_type_info")
public class WatsonsPositionTypeInfo extends BaseDO {
    private String positionEn;
    private String positionType;
    private String positionGroup;
}
