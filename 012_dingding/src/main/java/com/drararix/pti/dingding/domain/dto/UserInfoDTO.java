/*
 * Pairs a corp id with a user id.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class UserInfoDTO {
    private String corpId;
    private String userId;
}
