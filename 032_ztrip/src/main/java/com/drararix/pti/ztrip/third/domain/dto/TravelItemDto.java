/*
 * Lombok data holder for one trip leg as ten plain strings, so times and flags are kept unparsed;
 * its accessors, equals, hashCode and toString are generated.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class TravelItemDto {

    private String originCityId;
    private String origin;
    private String destination;
    private String destinationCityId;
    private String departureTime;
    private String endTime;
    private String strictTime;
    private String trafficType;
    private String roundTrip;
    private String remark;



    public TravelItemDto() {
    }


}
