/*
 * Lombok-generated data holder for one position record, carrying its code, description, owning
 * work unit, validity range and a validity flag.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.position;

import com.drararix.pti.dahuaproperty.biz.bo.woqu.BaseParent;

import lombok.Data;

@Data
public class Position extends BaseParent {
    private String bid;
    private String positionCode;
    private String positionDescription;
    private String workUnitBelongTo;
    private String vaildFrom;
    private String vaildTo;
    private Integer dataValid;
}
