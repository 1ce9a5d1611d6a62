/*
 * Pairs a numeric cid with a string linkCid in a Lombok bean.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class WqAttendanceEmployeeParentDTO {

    private Long cid;

    private String linkCid;
}
