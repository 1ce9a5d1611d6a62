/*
 * Pairs a rank code with its name as strings; Lombok generates the accessors, equality and
 * toString.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class TravelPersonLevelDto {

    private String rankCode;
    private String rankName;



    public TravelPersonLevelDto() {
    }


}
