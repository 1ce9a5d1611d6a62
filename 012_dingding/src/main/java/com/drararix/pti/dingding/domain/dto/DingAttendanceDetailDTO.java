package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class DingAttendanceDetailDTO {
    private Long cid;
    private String bid;
}
