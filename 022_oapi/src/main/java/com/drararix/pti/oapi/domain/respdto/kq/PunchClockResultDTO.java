/*
 * Links a punch item BID to an attendance result BID and its result type, all kept as Strings.
 */
package com.drararix.pti.oapi.domain.respdto.kq;

import lombok.Data;

@Data
public class PunchClockResultDTO {
    private String fkTranceItemBid; // 打卡项BID
    private String fkTimeAttendanceItemResultBid; // 考勤结果BID
    private String resultType; // 考勤结果类型
}
