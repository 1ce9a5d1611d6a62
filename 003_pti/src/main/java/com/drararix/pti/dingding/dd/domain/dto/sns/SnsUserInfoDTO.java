/*
 * Gson maps the JSON userid to userId, which is the only field read from the body.
 */
package com.drararix.pti.dingding.dd.domain.dto.sns;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Body of /user/getuserinfo: the user a login code belongs to.
 */
@Data
public class SnsUserInfoDTO {
    @SerializedName("userid")
    private String userId;
}
