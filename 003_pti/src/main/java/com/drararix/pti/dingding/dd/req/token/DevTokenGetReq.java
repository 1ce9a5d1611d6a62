/*
 * Requests an access token using the app's appKey and appSecret.
 */
package com.drararix.pti.dingding.dd.req.token;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DevTokenGetReq extends CommonReq {
    private String appKey;
    private String appSecret;
}
