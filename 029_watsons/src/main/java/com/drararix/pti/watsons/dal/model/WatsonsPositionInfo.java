/*
 * Maps a position name and code onto rows of watsons_position_info, adding them to whatever BaseDO
 * declares.
 */
package com.drararix.pti.watsons.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

@Table(name = "watsons_position_info")
@Data
public class WatsonsPositionInfo  extends BaseDO {

    private String positionName;
    private String positionCode;

}
