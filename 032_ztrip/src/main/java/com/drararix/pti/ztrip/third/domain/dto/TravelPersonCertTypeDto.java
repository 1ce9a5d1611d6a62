/*
 * Pairs a certificate type identifier with its display name; Lombok generates the accessors,
 * equality and toString.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class TravelPersonCertTypeDto {

    private String idType;
    private String idTypeName;


    public TravelPersonCertTypeDto() {
    }


}
