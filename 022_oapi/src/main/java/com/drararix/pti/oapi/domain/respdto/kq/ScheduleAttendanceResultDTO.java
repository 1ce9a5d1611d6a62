/*
 * Lombok data holder for three string fields; @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.drararix.pti.oapi.domain.respdto.kq;

import lombok.Data;

@Data
public class ScheduleAttendanceResultDTO {

    private String fkTranceItemBid;

    private String fkTimeAttendanceItemResultBid;

    private String resultType;

}
