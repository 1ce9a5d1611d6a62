/*
 * A travel type as a code with its display name.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;

@Data
public class TravelTypeDto {
    private String code;
    private String name;
}
