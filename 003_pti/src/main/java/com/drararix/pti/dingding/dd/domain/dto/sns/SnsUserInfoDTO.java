package com.drararix.pti.dingding.dd.domain.dto.sns;

import lombok.Data;

@Data
public class SnsUserInfoDTO {
    private String userId;
}
