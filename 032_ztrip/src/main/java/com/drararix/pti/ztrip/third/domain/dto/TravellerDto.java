/*
 * A traveller's userId and fullname, both strings.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;

@Data
public class TravellerDto {
    private String userId;
    private String fullname;
}
