/*
 * A sign-in by corp and user; checkTime is a Long, not a date-time value.
 */
package com.drararix.pti.dingding.domain.dto.signin;

import lombok.Data;

@Data
public class OtherSigninDTO {
    private String corpId;
    private String userId;
    private Long checkTime;
}
