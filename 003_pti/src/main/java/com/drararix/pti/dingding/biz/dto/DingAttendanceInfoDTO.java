/*
 * Pairs a long id with the DingTalk user ids attached to it.
 */
package com.drararix.pti.dingding.biz.dto;

import java.util.List;
import lombok.Data;

@Data
public class DingAttendanceInfoDTO {
    private long id;
    private List<String> userIdList;
}
