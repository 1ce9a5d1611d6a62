/*
 * Resolves a temporary login code to a user, with the request signed by the app's appId and
 * appSecret.
 */
package com.drararix.pti.dingding.dd.req.sns;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class SnsGetuserinfoBycodeReq extends CommonReq {
    private String tmpAuthCode;
    private String appId;
    private String appSecret;
}
