/*
 * Request holder naming one object by its API name, plus token, company ID and acting user.
 */
package com.drararix.pti.ztrip.crm.domain.req;

import lombok.Data;

@Data
public class ObjectDescribeReq {
    private String corpAccessToken;
    private String corpId;
    private String currentOpenUserId;
    private String apiName;
}
