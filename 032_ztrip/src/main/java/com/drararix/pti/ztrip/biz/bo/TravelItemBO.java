/*
 * Carries one travel leg as plain strings: origin and destination with their city ids, times,
 * traffic type, round-trip flag and remark, with accessors from @Data.
 */
package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

/**
 * @description: 交通规划对象
 **/
@Data
public class TravelItemBO {

    private String originCityId;

    private String origin;

    private String destination;

    private String destinationCityId;

    /**
     * Times are held as strings, so this class checks no date format or order.
     */
    private String departureTime;

    private String endTime;

    private String strictTime;

    private String trafficType;

    private String roundTrip;

    private String remark;

}
