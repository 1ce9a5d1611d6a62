/*
 * One travel leg: origin, destination, departure and arrival times as strings, and a traffic type.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;

@Data
public class TravelItemsDto {
    private String origin;
    private String destination;
    private String departureTime;
    private String arrivalTime;
    private String trafficType;
}
