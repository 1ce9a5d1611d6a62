/*
 * Data object mapped to the travel_form table, holding trip details, the operator code and a
 * code/message pair, with accessors generated by Lombok.
 */
package com.drararix.pti.dahuaproperty.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Table(name = "travel_form")
@Data
public class TravelFormDO extends BaseDO {

    private Integer lockVersion;

    private String travellerCode;

    /**
     * 出行人编号
     */
    private String travellerNumber;

    /**
     * 是否需跨市州(区)
     */
    private Integer transnational;

    private String startCity;

    private String arriveCity;

    private String businessType;

    /**
     * Dates and times are kept as raw strings, so setting them checks no format.
     */
    private String startDate;

    private String endDate;

    private String travelTools;

    private String travelDays;

    private String travelReason;

    private String planTravelTime;

    private String planReturnTime;

    /**
     * 操作人
     */
    private String creatorCode;

    private Integer code;

    private String message;

    /**
     * Overrides the BaseDO hook with a fixed string, as DahuaTaskDO does.
     */
    @Override
    protected String tableId() {
        return "9999";
    }
}
