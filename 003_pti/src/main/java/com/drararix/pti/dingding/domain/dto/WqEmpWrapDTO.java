/*
 * Pairs a WqEmpDTO with a leave flag; Lombok generates its accessors.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class WqEmpWrapDTO {
    private WqEmpDTO wqEmpDTO;
    private Boolean hasLeave;
}
