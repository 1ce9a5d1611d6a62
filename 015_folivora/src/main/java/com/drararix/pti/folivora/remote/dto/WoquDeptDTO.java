/*
 * Wraps one WoquOrgUnitDTO, with Lombok @Data generating its accessors, equals and toString.
 */
package com.drararix.pti.folivora.remote.dto;

import lombok.Data;

@Data
public class WoquDeptDTO {

    private WoquOrgUnitDTO orgUnit;

}
